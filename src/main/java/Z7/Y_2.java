// A library callback (an internal no public API exposes) that the merged success listener hands its result to.
package Z7;

public interface Y_2 {
    void invoke(Object result);
}

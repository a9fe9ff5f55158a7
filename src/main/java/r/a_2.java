// A library function (an internal no public API exposes), as the merged callback implements it.
package r;

public interface a_2<I, O> {
    O apply(I input);
}

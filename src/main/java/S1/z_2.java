// media3's progressive media period (an internal no public API exposes), as the merged runner reaches it.
package S1;

public abstract class z_2 {
    /** Set once the period is released. */
    public boolean M;
    /** The callback told that the period wants to continue loading. */
    public Callback r;

    public interface Callback {
        void a(z_2 period);
    }
}

// androidx.core's WindowInsetsCompat internals (its implementation field and CONSUMED), as the merged callback reaches them.
package i1;

public class V_2 {
    /** Insets that are all consumed. */
    public static final V_2 b = new V_2(null);

    public final Impl a;

    public V_2(Impl a) {
        this.a = a;
    }

    public interface Impl {
        /** The insets of the given types. */
        Sides g(int typeMask);
    }

    public static final class Sides {
        /** Left, top, right and bottom. */
        public int a, b, c, d;
    }
}

// media3's codec utility (an internal no public API exposes), as the merged callback reaches it.
package R1;

public final class u_2 {
    /** The MIME type a decoder of another type may also play the format as, or null. */
    public static String b(androidx.media3.common.c_2 format) {
        return "audio/eac3-joc".equals(format.l) ? "audio/eac3" : null;
    }

    /** Scores a codec for a format; 0 is unusable. */
    public interface f_2<T> {
        int a(T codec);
    }
}

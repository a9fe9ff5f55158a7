// media3's codec utility (an internal no public API exposes), as the merged callback reaches it.
package codec;

import androidx.media3.common.Format;

public final class CodecUtil {
    /** The MIME type a decoder of another type may also play the format as, or null. */
    public static String alternativeMimeType(Format format) {
        return "audio/eac3-joc".equals(format.sampleMimeType) ? "audio/eac3" : null;
    }

    /** Scores a codec for a format; 0 is unusable. */
    public interface ScoreProvider<T> {
        int getScore(T codec);
    }
}

// media3's codec info (an internal no public API exposes), as the merged callback reaches it.
package codec;

import androidx.media3.common.Format;

public abstract class CodecInfo {
    /** The MIME type the codec handles. */
    public String mimeType;

    /** Whether the codec can decode the format. */
    public abstract boolean isFormatSupported(Format format, boolean initializationDataAreRequired);
}

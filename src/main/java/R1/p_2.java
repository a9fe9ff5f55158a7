// media3's codec info (an internal no public API exposes), as the merged callback reaches it.
package R1;

public abstract class p_2 {
    /** The MIME type the codec handles. */
    public String b;

    /** Whether the codec can decode the format. */
    public abstract boolean c(androidx.media3.common.c_2 format, boolean initializationDataAreRequired);
}

// Stand-in for media3's Format (the player library is not in this build): the sample MIME type the codec selection reads.
package androidx.media3.common;

public class Format {
    /** The sample MIME type, or null. */
    public String sampleMimeType;
}

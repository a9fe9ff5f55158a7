// Stand-in for media3's Format under its obfuscated name (no served jar has it): the sample MIME type the codec selection reads.
package androidx.media3.common;

public class c_2 {
    /** The sample MIME type, or null. */
    public String l;
}

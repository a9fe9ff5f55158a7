// media3's media metadata under the name the merged event classes use (the player library is not
// in this build).
package androidx.media3.common;

public class d_2 {
}

// Stand-in for media3's media metadata (the player library is not in this build).
package androidx.media3.common;

public class MediaMetadata {
}

// Stand-in for media3's player (the player library is not in this build): its listener, as far as the
// merged event classes call it.
package androidx.media3.common;

public interface Player {
    interface Listener {
        void onMediaMetadataChanged(MediaMetadata metadata);

        void onAvailableCommandsChanged(Object commands);
    }
}

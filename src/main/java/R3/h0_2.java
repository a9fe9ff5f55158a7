// ExoPlayer's player listener (an internal no public API exposes), as the merged callback reaches it.
package R3;

import com.google.android.exoplayer2.metadata.Metadata;

public final class h0_2 {
    public interface c_2 {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onMetadata(Metadata metadata);
    }
}

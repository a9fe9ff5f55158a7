// ExoPlayer's internal player (no public API exposes it): the playback info update it hands the player.
package player;

public final class Internal {
    public static class Update {
        public ExoPlayerImpl.PlaybackInfo info;
        public int acks;
        public boolean hasDiscontinuity;
        public int discontinuityReason;
        public boolean hasChangeReason;
        public int changeReason;
    }
}

// ExoPlayer's player internals (no public API exposes them), as the merged runner applies a playback info update.
package player;

import java.util.List;

public abstract class ExoPlayerImpl {
    /** Updates still to be acknowledged. */
    public int pendingAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingChangeReason;
    /** The playback info in force. */
    public PlaybackInfo info;
    public int maskingIndex;
    public long maskingPosition;
    /** One holder per media source. */
    public List<Object> holders;
    /** Scratch period for timeline lookups. */
    public Period period;

    public abstract void updateInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason,
            boolean repeatCurrentMediaItem);

    public static class SourceHolder {
        public Timeline timeline;
    }

    public static class PlaybackInfo {
        public Timeline timeline;
        public media.Info.Result mediaId;
        public long position;
        public long discontinuityStartPosition;
        public int playbackState;
        public boolean playWhenReady;
    }

    public abstract static class Timeline {
        public abstract boolean isEmpty();

        /** Fills period with the period of the given uid and returns it. */
        public abstract Period getPeriod(Object uid, Period period);
    }

    public static class Period {
        public long positionInWindow;
    }
}

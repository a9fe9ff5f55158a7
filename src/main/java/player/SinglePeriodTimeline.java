// ExoPlayer's playlist timeline (an internal no public API exposes): the child timeline of each source.
package player;

public abstract class SinglePeriodTimeline extends ExoPlayerImpl.Timeline {
    public ExoPlayerImpl.Timeline[] timelines;
}

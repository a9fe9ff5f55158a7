// ExoPlayer's media source list (an internal no public API exposes), as its event listener reaches it.
package playback;

public class SourceList {
    public Events dispatcher;

    public static class Listener {
        /** The list the listener belongs to. */
        public SourceList outer;
    }

    public interface Events {
        void post(int windowIndex, media.Info.Result mediaPeriodId);
    }
}

// ExoPlayer's renderer event dispatcher (an internal no public API exposes): each event reaches the player's analytics collector.
package app.dispatch;

public class Adapter {
    public Listener listener;

    public static class Listener {
        /** The player the listener belongs to. */
        public Outer outer;
    }

    public static class Outer {
        public Collector collector;
    }

    /** The analytics collector, told of each renderer event. */
    public interface Collector {
        void onAdapterText(String decoderName);

        void onSourceText(String decoderName);

        void onAdapterResult(results.Result counters);

        void onPendingResult(results.Result counters);

        void onAdapterError(Exception error);

        void onFetcherError(Exception error);

        void onPendingError(Exception error);
    }
}

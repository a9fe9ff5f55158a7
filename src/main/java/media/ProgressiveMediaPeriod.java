// media3's progressive media period (an internal no public API exposes), as the merged runner reaches it.
package media;

public abstract class ProgressiveMediaPeriod {
    /** Set once the period is released. */
    public boolean released;
    /** The callback told that the period wants to continue loading. */
    public Callback callback;

    public interface Callback {
        void onContinueLoadingRequested(ProgressiveMediaPeriod period);
    }
}

// ExoPlayer's media source (an internal name no public API exposes): the id of one of its periods.
package media;

public final class Info {
    /** A period id: an ad or not, and the uid of its period. */
    public abstract static class Result {
        public Object uid;

        public abstract boolean isAd();
    }
}

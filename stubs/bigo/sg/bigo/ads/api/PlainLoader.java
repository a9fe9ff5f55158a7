// Stand-in for the Bigo Ads SDK: what the ad loaders share. A load answers on the main thread with
// the plain ad of its slot, or offline with the SDK's network error (1003).
package sg.bigo.ads.api;

public abstract class PlainLoader<R extends PlainRequest> {
    AdLoadListener listener;

    abstract Ad create();

    public void loadAd(R request) {
        PlainAd.MAIN.post(() -> {
            if (PlainAd.offline()) listener.onError(new AdError(1003, "Network error"));
            else listener.onAdLoaded(create());
        });
    }

    public abstract static class Builder<L extends PlainLoader<?>> {
        private AdLoadListener listener;

        public Builder<L> withAdLoadListener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder<L> withExt(String ext) {
            return this;
        }

        abstract L create();

        public L build() {
            L loader = create();
            loader.listener = listener;
            return loader;
        }
    }
}

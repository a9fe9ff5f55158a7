// Stand-in for the Bigo Ads SDK: the loader of interstitial ads.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends PlainLoader<InterstitialAdRequest> {
    @Override
    Ad create() {
        return new InterstitialAd();
    }

    public static class Builder extends PlainLoader.Builder<InterstitialAdLoader> {
        @Override
        InterstitialAdLoader create() {
            return new InterstitialAdLoader();
        }
    }
}

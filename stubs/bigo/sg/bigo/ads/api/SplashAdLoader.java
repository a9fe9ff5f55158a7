// Stand-in for the Bigo Ads SDK: the loader of splash ads.
package sg.bigo.ads.api;

public class SplashAdLoader extends PlainLoader<SplashAdRequest> {
    @Override
    Ad create() {
        return new SplashAd();
    }

    public static class Builder extends PlainLoader.Builder<SplashAdLoader> {
        @Override
        SplashAdLoader create() {
            return new SplashAdLoader();
        }
    }
}

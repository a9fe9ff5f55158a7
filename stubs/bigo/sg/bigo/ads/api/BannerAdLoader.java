// Stand-in for the Bigo Ads SDK: the loader of banner ads.
package sg.bigo.ads.api;

public class BannerAdLoader extends PlainLoader<BannerAdRequest> {
    @Override
    Ad create() {
        return new BannerAd();
    }

    public static class Builder extends PlainLoader.Builder<BannerAdLoader> {
        @Override
        BannerAdLoader create() {
            return new BannerAdLoader();
        }
    }
}

// Stand-in for the Bigo Ads SDK: the loader of rewarded video ads.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends PlainLoader<RewardVideoAdRequest> {
    @Override
    Ad create() {
        return new RewardVideoAd();
    }

    public static class Builder extends PlainLoader.Builder<RewardVideoAdLoader> {
        @Override
        RewardVideoAdLoader create() {
            return new RewardVideoAdLoader();
        }
    }
}

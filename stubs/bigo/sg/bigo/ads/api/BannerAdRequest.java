// Stand-in for the Bigo Ads SDK: a banner request of a slot.
package sg.bigo.ads.api;

public class BannerAdRequest extends PlainRequest {
    public static class Builder extends PlainRequest.Builder<Builder> {
        public Builder withAdSizes(AdSize... sizes) {
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest();
        }
    }
}

// Stand-in for the Bigo Ads SDK: a rewarded video request of a slot.
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends PlainRequest {
    public static class Builder extends PlainRequest.Builder<Builder> {
        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest();
        }
    }
}

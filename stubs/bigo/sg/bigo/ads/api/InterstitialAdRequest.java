// Stand-in for the Bigo Ads SDK: an interstitial request of a slot.
package sg.bigo.ads.api;

public class InterstitialAdRequest extends PlainRequest {
    public static class Builder extends PlainRequest.Builder<Builder> {
        public InterstitialAdRequest build() {
            return new InterstitialAdRequest();
        }
    }
}

// Stand-in for the Bigo Ads SDK: a splash request of a slot, with the app's logo and name.
package sg.bigo.ads.api;

public class SplashAdRequest extends PlainRequest {
    public static class Builder extends PlainRequest.Builder<Builder> {
        public Builder withAppLogo(int logo) {
            return this;
        }

        public Builder withAppName(String name) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest();
        }
    }
}

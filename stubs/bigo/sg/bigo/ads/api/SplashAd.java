// Stand-in for the Bigo Ads SDK: a loaded splash ad, shown full screen; its Close button skips it.
package sg.bigo.ads.api;

public class SplashAd extends PlainAd {
    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    void onClose() {
        if (listener != null) ((SplashAdInteractionListener) listener).onAdSkipped();
        super.onClose();
    }
}

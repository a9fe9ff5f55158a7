// Stand-in for the Bigo Ads SDK: a loaded interstitial, shown full screen.
package sg.bigo.ads.api;

public class InterstitialAd extends PlainAd {
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}

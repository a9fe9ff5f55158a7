// Stand-in for the Bigo Ads SDK: a splash ad's listener, told when the user skips it or it ends.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}

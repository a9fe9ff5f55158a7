// Stand-in for the Bigo Ads SDK: told the ad a loader loaded, or why it could not.
package sg.bigo.ads.api;

public interface AdLoadListener {
    void onAdLoaded(Ad ad);

    void onError(AdError error);
}

// Stand-in for the SuperAwesome SDK's listener of an interstitial's or video's events.
package sdk;

public interface AdEventListener {
    void onAdEvent(int placementId, AdEvent event);
}

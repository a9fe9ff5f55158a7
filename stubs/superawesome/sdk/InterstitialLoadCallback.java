// Stand-in for the SuperAwesome SDK's answer to an interstitial request: it keeps the ad of the placement
// (SAInterstitialAd.i) and tells the interstitial listener (SAInterstitialAd.j) adLoaded, or adFailedToLoad.
package sdk;

import java.util.HashMap;
import session.AdContext;
import loader.AdRequest;
import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.sdk.publisher.SAInterstitialAd;

public class InterstitialLoadCallback implements AdRequest.Listener {
    public final int placementId;

    public InterstitialLoadCallback(AdContext context, int placementId) {
        this.placementId = placementId;
    }

    HashMap<Integer, Object> ads() {
        return SAInterstitialAd.i;
    }

    AdEventListener listener() {
        return SAInterstitialAd.j;
    }

    @Override
    public void onResponse(String error) {
        if (error == null) {
            ads().put(placementId, new SAAd(placementId));
        } else {
            ads().remove(placementId);
        }
        AdEventListener listener = listener();
        if (listener != null) listener.onAdEvent(placementId, error == null ? AdEvent.adLoaded : AdEvent.adFailedToLoad);
    }
}

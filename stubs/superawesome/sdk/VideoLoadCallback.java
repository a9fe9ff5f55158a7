// Stand-in for the SuperAwesome SDK's answer to a video request: as the interstitial's, with the video ads
// (b_2.c) and the video listener (b_2.d).
package sdk;

import java.util.HashMap;
import loader.AdRequest;
import session.AdContext;
import tv.superawesome.sdk.publisher.b_2;

public class VideoLoadCallback extends InterstitialLoadCallback {
    public VideoLoadCallback(AdRequest request, AdContext context, int placementId) {
        super(context, placementId);
    }

    @Override
    HashMap<Integer, Object> ads() {
        return b_2.c;
    }

    @Override
    AdEventListener listener() {
        return b_2.d;
    }
}

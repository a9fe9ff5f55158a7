// Stand-in for the SuperAwesome SDK's interstitial (tv.superawesome.sdk.publisher.SAInterstitialAd), an activity
// started with the ad's JSON: it shows the ad in a full-screen dialog with a Close button and tells its listener
// (j) adShown, adClicked and, closed, adClosed. i is the ad (or the pending request) of each placement, h the
// last request, k, l and m its listener, mode and environment, n the display timer; c is its ad view.
package tv.superawesome.sdk.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import java.util.HashMap;
import loader.AdRequest;
import org.json.JSONException;
import org.json.JSONObject;
import params.RequestParams;
import sdk.AdEvent;
import sdk.AdEventListener;

public class SAInterstitialAd extends Activity {
    public static final HashMap<Integer, Object> i = new HashMap<>();
    public static AdEventListener j;
    public static AdRequest h;
    public static Object k;
    public static RequestParams.Mode l = RequestParams.Mode.DEFAULT;
    public static Object m;
    public static final Events n = new Events();

    public View c;

    /** The display timer of the ad on screen. */
    public static final class Events {
        public final Timer timer = new Timer();
    }

    public static final class Timer {
        public long startTime;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        int placementId;
        try {
            placementId = new JSONObject(getIntent().getStringExtra("ad")).getInt("placementId");
        } catch (JSONException e) {
            finish();
            return;
        }
        c = PlainAd.dialog(this, () -> tell(placementId, AdEvent.adClicked), () -> {
            finish();
            tell(placementId, AdEvent.adClosed);
        }).findViewById(android.R.id.content).findViewWithTag("superawesome_ad");
        tell(placementId, AdEvent.adShown);
    }

    private static void tell(int placementId, AdEvent event) {
        if (j != null) j.onAdEvent(placementId, event);
    }
}

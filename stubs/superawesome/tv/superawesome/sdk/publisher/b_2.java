// Stand-in for the SuperAwesome SDK's video ad and event sender (tv.superawesome.sdk.publisher.b_2): b is the
// event sender's one instance. The statics are the video ads': c the ad (or the pending request) of each
// placement, d their listener, the request options e to m, a(context) a request, and b(activity, placement)
// plays the placement's ad in a full-screen dialog; closed, it tells adEnded, then adClosed.
package tv.superawesome.sdk.publisher;

import android.app.Activity;
import android.content.Context;
import app.tracking.model.TrackingEvent;
import common.AdOrientationMapper;
import java.util.HashMap;
import loader.AdRequest;
import params.RequestParams;
import sdk.AdEvent;
import sdk.AdEventListener;

public class b_2 {
    public static final b_2 b = new b_2();
    public Object config;

    public static final HashMap<Integer, Object> c = new HashMap<>();
    public static AdEventListener d;
    public static boolean e;
    public static final Options f = new Options();
    public static Boolean g;
    public static Boolean h;
    public static RequestParams.Mode j = RequestParams.Mode.DEFAULT;
    public static AdOrientationMapper.Orientation l = AdOrientationMapper.Orientation.ANY;
    public static boolean m;

    /** The video options that a request sends. */
    public static final class Options {
        public Integer getCloseDelay() {
            return 0;
        }
    }

    public void send(TrackingEvent event, Object config) {
    }

    public static AdRequest a(Context context) {
        return new AdRequest(context);
    }

    public static void b(Activity activity, int placementId) {
        c.remove(placementId);
        PlainAd.dialog(activity, () -> tell(placementId, AdEvent.adClicked), () -> {
            tell(placementId, AdEvent.adEnded);
            tell(placementId, AdEvent.adClosed);
        });
        tell(placementId, AdEvent.adShown);
    }

    private static void tell(int placementId, AdEvent event) {
        if (d != null) d.onAdEvent(placementId, event);
    }
}

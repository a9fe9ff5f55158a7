// Stand-in for the SuperAwesome SDK's banner view (tv.superawesome.sdk.publisher.SABannerAd): g is its request
// (sent by a(callback) with its options r), c(activity) shows the loaded ad in it, a() clears it; its listener
// (V8.k_2) is told adLoaded or adFailedToLoad, adShown (or adFailedToShow with no ad) and adClicked.
package tv.superawesome.sdk.publisher;

import V8.k_2;
import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import loader.AdRequest;
import params.RequestParams;
import sdk.AdEvent;

public class SABannerAd extends FrameLayout {
    /** The options that the request sends. */
    public boolean c;
    public boolean d;
    public boolean m;
    public boolean n;
    public boolean o;
    public final Request g;

    private k_2 listener;
    private int loadedPlacement;

    /** The banner's request: its options under the names the banner sets, sent by a(callback). */
    public static class Request extends AdRequest {
        public int n;
        public int q;
        public int m;
        public int o;
        public int p;
        public int s;
        public int t;
        public RequestParams r;

        public Request(Context context) {
            super(context);
        }

        public void a(AdRequest.Listener callback) {
            config = r;
            send(callback);
        }
    }

    public SABannerAd(Context context) {
        super(context);
        g = new Request(context);
    }

    public void setListener(k_2 listener) {
        this.listener = listener;
    }

    public void setTestMode(boolean testMode) {
    }

    public void setColor(boolean transparent) {
    }

    /** The request's answer for a placement: null with an ad, else the error. */
    public void onResponse(int placementId, String error) {
        loadedPlacement = error == null ? placementId : 0;
        tell(placementId, error == null ? AdEvent.adLoaded : AdEvent.adFailedToLoad);
    }

    public void c(Activity activity) {
        int placementId = loadedPlacement;
        if (placementId == 0) {
            tell(0, AdEvent.adFailedToShow);
            return;
        }
        removeAllViews();
        addView(PlainAd.view(getContext(), () -> tell(placementId, AdEvent.adClicked)));
        tell(placementId, AdEvent.adShown);
    }

    public void a() {
        removeAllViews();
        loadedPlacement = 0;
    }

    private void tell(int placementId, AdEvent event) {
        if (listener != null) listener.s(placementId, event);
    }
}

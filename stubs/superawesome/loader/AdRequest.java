// Stand-in for the SuperAwesome SDK's ad request (loader.AdRequest): sent, it answers on the main thread,
// with an ad once the device is online, else with its network error.
package loader;

import android.content.Context;
import params.RequestParams;
import tv.superawesome.sdk.publisher.PlainAd;

public class AdRequest {
    /** Told the answer: null with an ad, else the error. */
    public interface Listener {
        void onResponse(String error);
    }

    public final Context context;
    public RequestParams config;
    public Object listener;
    public int adFormat;
    public int placementType;
    public int networkType;
    public int timeout;
    public int retries;
    public String userAgent;
    public String locale;

    public AdRequest(Context context) {
        this.context = context;
    }

    public void setEnvironment(Object environment) {
    }

    public void send(Listener listener) {
        String error = PlainAd.loadError(context);
        PlainAd.MAIN.post(() -> listener.onResponse(error));
    }
}

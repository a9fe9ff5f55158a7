// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics), which no registry here serves:
// it records the events it is given and logs them; it sends nothing.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppMetrica {
    /** Every event reported since the process started, in order. */
    public static final List<String> events = new ArrayList<>();
    public static AppMetricaConfig config;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
        Log.i("AppMetrica", "activate " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i("AppMetrica", "activity auto-tracking on");
    }

    public static void reportEvent(String name) {
        if (config == null) {
            throw new IllegalStateException("AppMetrica is not activated");
        }
        events.add(name);
        Log.i("AppMetrica", "event " + name);
    }
}

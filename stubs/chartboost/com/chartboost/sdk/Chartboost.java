// Stand-in for the Chartboost SDK (com.chartboost.sdk): the SDK's start, its state and the activity its full-screen ads show on.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.chartboost.sdk.callbacks.StartCallback;
import java.lang.ref.WeakReference;

/** Started once with an app id: the start completes on the main looper; from then ads cache. */
public final class Chartboost {
    private static boolean started;
    private static Context appContext;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private Chartboost() {}

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean isSdkStarted() {
        return started;
    }

    /** Started from an activity, the SDK shows on it until another one resumes. */
    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        Context app = context.getApplicationContext();
        if (appContext != app && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
                @Override public void onActivityCreated(Activity activity, Bundle state) { resumed = new WeakReference<>(activity); }
                @Override public void onActivityStarted(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivityStopped(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
                @Override public void onActivityDestroyed(Activity activity) {}
            });
            started = false;
        }
        appContext = app;
        if (context instanceof Activity) resumed = new WeakReference<>((Activity) context);
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            callback.onStartCompleted(null);
        });
    }

    /** The app's context once started, for the stand-in's ads. */
    public static Context context() {
        return appContext;
    }

    /** The activity on screen, on which a full-screen ad shows; null if none. */
    public static Activity activity() {
        return resumed.get();
    }
}

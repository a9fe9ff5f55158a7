// Stand-in for the Mintegral SDK: the plain ad its handlers load and show, and the app's context and activity.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Map;

public final class PlainAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {}

    /** The process's application. */
    public static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The process's resumed activity, on which a full-screen ad shows; null if none. */
    public static Activity activity() {
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field records = thread.getClass().getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                Field paused = record.getClass().getDeclaredField("paused");
                activity.setAccessible(true);
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) return (Activity) activity.get(record);
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return null;
    }

    /** Null once the device is online, else the network error a load fails with. */
    public static String loadError() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : "Network error";
    }

    /** The ad: "Ad" in white on a solid colour, filling its parent, tagged "mintegral_ad". */
    public static TextView view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("mintegral_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** The ad and a "Close" button (tagged "mintegral_close") that runs onClose. */
    public static FrameLayout content(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout content = new FrameLayout(context);
        content.addView(view(context, onClick));
        Button close = new Button(context);
        close.setText("Close");
        close.setTag("mintegral_close");
        close.setOnClickListener(v -> onClose.run());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return content;
    }

    /** A full-screen dialog with the ad; its Close button dismisses it, then onClosed runs. */
    public static Dialog dialog(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content(activity, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}

// Stand-in for the Chartboost SDK (com.chartboost.sdk): the plain ad its ads cache and show.
package com.chartboost.sdk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import java.util.function.Consumer;

final class PlainAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int count;

    private PlainAd() {}

    /** On the main looper: an ad id once the SDK started and the device is online, else the cache error. */
    static void cache(BannerCallback callback, Consumer<String> onCached) {
        // No request goes out, unlike the SDK, which fetches an ad from its servers: a started SDK
        // on a connected network always caches, with ids chartboost-1, chartboost-2 and so on from
        // one counter shared by every ad.
        MAIN.post(() -> {
            CacheError error = null;
            if (!Chartboost.isSdkStarted()) error = new CacheError(CacheError.Code.SESSION_NOT_STARTED, null);
            else if (!isOnline(Chartboost.context())) error = new CacheError(CacheError.Code.INTERNET_UNAVAILABLE, null);
            String adId = error == null ? "chartboost-" + (++count) : null;
            if (adId != null) onCached.accept(adId);
            callback.onAdLoaded(new CacheEvent(adId), error);
        });
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ad: "Ad" in white on a solid colour, filling its parent, tagged "chartboost_ad". */
    static TextView view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("chartboost_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE65100);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A full-screen dialog with the ad and a "Close" button (tagged "chartboost_close"). */
    static Dialog dialog(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(view(activity, onClick));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("chartboost_close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}

// Stand-in for the ironSource SDK (com.ironsource / LevelPlay): the plain ad its loads answer with.
package com.ironsource.mediationsdk;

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
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import java.util.ArrayList;

public final class PlainAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int auctions;

    private PlainAd() {}

    public static void post(Runnable work) {
        MAIN.post(work);
    }

    /** Why a load fails now (508 before init, 520 offline), or null when it gets an ad. */
    public static IronSourceError loadError() {
        Context context = IronSource.context;
        if (context == null) return new IronSourceError(508, "init failed");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (manager != null && (info == null || !info.isConnected())) {
            return new IronSourceError(520, "No internet connection");
        }
        return null;
    }

    public static String nextAuction() {
        return "ironsource-" + (++auctions);
    }

    /** Tells the impression listeners of the ad shown in this auction. */
    public static void impression(String auctionId, String instanceId) {
        // Every impression here reports network "ironSource", precision "BID", no creative id and
        // revenue 0.0, where the SDK reports the serving network and the estimated revenue of each
        // impression.
        ImpressionData data = new ImpressionData(auctionId, "ironSource", instanceId, null, "BID", 0.0);
        for (ImpressionDataListener listener : new ArrayList<>(IronSource.impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    /** The ad: "Ad" in white on a solid colour, filling its parent, tagged "ironsource_ad". */
    public static TextView view(Context context, Runnable onClick) {
        // Every ad is this local view, made without any request to an ad server, where the SDK
        // fetches a creative from the network that wins.
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("ironsource_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF00897B);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A full-screen dialog with the ad and a "Close" button (tagged "ironsource_close"). */
    public static Dialog dialog(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(view(activity, onClick));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("ironsource_close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}

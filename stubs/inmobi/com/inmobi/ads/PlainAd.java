// Stand-in for the InMobi SDK: the plain ad its banners and interstitials load and show.
package com.inmobi.ads;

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
import java.util.HashMap;
import java.util.Map;

final class PlainAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {}

    /** Null once the device is online, else the status a load fails with. */
    static InMobiAdRequestStatus loadError(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null
                : new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE);
    }

    static AdMetaInfo info(long placementId) {
        return new AdMetaInfo("inmobi-" + placementId);
    }

    static Map<Object, Object> params() {
        return new HashMap<>();
    }

    /** The ad: "Ad" in white on a solid colour, filling its parent, tagged "inmobi_ad". */
    static TextView view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("inmobi_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A full-screen dialog with the ad and a "Close" button (tagged "inmobi_close"); once dismissed onClosed runs. */
    static Dialog dialog(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(view(activity, onClick));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("inmobi_close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}

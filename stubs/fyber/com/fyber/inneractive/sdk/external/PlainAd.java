// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): the plain ad its spots show.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

final class PlainAd {
    private PlainAd() {}

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ad: "Ad" in white on a solid colour, filling its parent, tagged "dtexchange_ad". */
    static TextView view(Context context, Runnable onClick) {
        // Unlike the DT Exchange SDK, which renders the creative it fetched, this stub always
        // shows the same fixed "Ad" label.
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTag("dtexchange_ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF00897B);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A full-screen dialog with the ad and a "Close" button (tagged "dtexchange_close"). */
    static Dialog dialog(Activity activity, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(view(activity, onClick));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("dtexchange_close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}

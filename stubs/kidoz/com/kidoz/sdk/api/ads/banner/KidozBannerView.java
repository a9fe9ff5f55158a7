// Stand-in for the Kidoz SDK: a banner view of an activity. Online, a load lays out the plain ad
// ("Ad" in white on a solid colour, tagged "kidoz_ad") without showing it; show makes it visible.
// Offline, the load fails with a network error.
package com.kidoz.sdk.api.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.kidoz.sdk.api.general.KidozError;

public class KidozBannerView extends FrameLayout {
    private BannerAdCallback listener;

    public KidozBannerView(Activity activity) {
        super(activity);
    }

    public void setLayoutWithoutShowing() {
        setVisibility(View.GONE);
    }

    public void setKidozBannerListener(BannerAdCallback listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onAdFailedToLoad(new KidozError(0, "Network error"));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setTag("kidoz_ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF2E7D32);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
        if (listener != null) listener.onAdShown();
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

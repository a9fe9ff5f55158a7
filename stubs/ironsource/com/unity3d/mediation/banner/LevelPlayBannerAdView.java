// Stand-in for the ironSource LevelPlay SDK: a banner view of an ad unit, showing the plain ad; displayed once on screen.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.PlainAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loaded;
    private boolean displayed;
    private boolean destroyed;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Each call loads one ad and nothing reloads it, where the SDK's banner view refreshes itself
     * on the ad unit's refresh interval.
     */
    public void loadAd() {
        PlainAd.post(() -> {
            if (destroyed) return;
            IronSourceError error = PlainAd.loadError();
            if (error != null) {
                if (listener != null) listener.onAdLoadFailed(new LevelPlayAdError(error.getErrorCode(), error.getErrorMessage()));
                return;
            }
            LevelPlayAdInfo info = new LevelPlayAdInfo(PlainAd.nextAuction(), "ironSource", adUnitId, null, "BID", 0.0);
            loaded = info;
            removeAllViews();
            addView(PlainAd.view(getContext(), () -> {
                if (listener != null) listener.onAdClicked(info);
            }));
            if (listener != null) listener.onAdLoaded(info);
            if (isAttachedToWindow()) onDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded != null) onDisplayed();
    }

    private void onDisplayed() {
        if (displayed || destroyed) return;
        displayed = true;
        if (listener != null) listener.onAdDisplayed(loaded);
        PlainAd.impression(loaded.getAuctionId(), adUnitId);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}

// Stand-in for the ironSource LevelPlay SDK: an interstitial of an ad unit, shown in a dialog.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import com.ironsource.mediationsdk.PlainAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.post(() -> {
            IronSourceError error = PlainAd.loadError();
            if (error != null) {
                if (listener != null) listener.onAdLoadFailed(new LevelPlayAdError(error.getErrorCode(), error.getErrorMessage()));
                return;
            }
            loaded = new LevelPlayAdInfo(PlainAd.nextAuction(), "ironSource", adUnitId, null, "BID", 0.0);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void showAd(Activity activity) {
        LevelPlayAdInfo info = loaded;
        LevelPlayInterstitialAdListener listener = this.listener;
        if (info == null) {
            if (listener != null) listener.onAdDisplayFailed(new LevelPlayAdError(509, "No ad to show"), null);
            return;
        }
        loaded = null;
        // The ad is a dialog in the caller's activity, and a click only reports onAdClicked, where
        // the SDK shows the network's ad in its own activity.
        PlainAd.dialog(activity, () -> listener.onAdClicked(info), () -> listener.onAdClosed(info));
        listener.onAdDisplayed(info);
        PlainAd.impression(info.getAuctionId(), adUnitId);
    }
}

// Stand-in for the ironSource LevelPlay SDK: a rewarded ad of an ad unit, shown in a dialog; the reward comes right before the close.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import com.ironsource.mediationsdk.PlainAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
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
        LevelPlayRewardedAdListener listener = this.listener;
        if (info == null) {
            if (listener != null) listener.onAdDisplayFailed(new LevelPlayAdError(509, "No ad to show"), null);
            return;
        }
        loaded = null;
        // The reward is always 1 "coins" and comes on every close, however soon; the SDK takes it
        // from the ad unit's setup and sends it on a completed view.
        PlainAd.dialog(activity, () -> listener.onAdClicked(info), () -> {
            listener.onAdRewarded(new LevelPlayReward("coins", 1), info);
            listener.onAdClosed(info);
        });
        listener.onAdDisplayed(info);
        PlainAd.impression(info.getAuctionId(), adUnitId);
    }
}

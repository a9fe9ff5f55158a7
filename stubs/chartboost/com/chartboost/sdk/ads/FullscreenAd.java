// Stand-in for the Chartboost SDK (com.chartboost.sdk): what interstitial and rewarded ads share: one show per cache.
package com.chartboost.sdk.ads;

import android.app.Activity;
import android.app.Dialog;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public abstract class FullscreenAd implements Ad {
    private final InterstitialCallback callback;
    private String adId;
    private Dialog dialog;

    FullscreenAd(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cache() {
        PlainAd.cache(callback, id -> adId = id);
    }

    /**
     * The bid response is ignored here, while the SDK caches the ad that response carries.
     */
    @Override
    public void cache(String bidResponse) {
        cache();
    }

    @Override
    public boolean isCached() {
        return adId != null;
    }

    @Override
    public void clearCache() {
        adId = null;
    }

    /** Shows the dialog on the activity on screen; closing it reports the dismissal. */
    @Override
    public void show() {
        Activity activity = Chartboost.activity();
        ShowError.Code error = adId == null ? ShowError.Code.NO_CACHED_AD
                : dialog != null ? ShowError.Code.AD_ALREADY_VISIBLE
                : activity == null ? ShowError.Code.INTERNAL : null;
        if (error != null) {
            callback.onAdShown(new ShowEvent(), new ShowError(error, null));
            return;
        }
        String shown = adId;
        adId = null;
        callback.onAdRequestedToShow(new ShowEvent());
        dialog = PlainAd.dialog(activity, () -> callback.onAdClicked(new ClickEvent(), null), () -> {
            dialog = null;
            onClosed();
            callback.onAdDismiss(new DismissEvent());
        });
        callback.onAdShown(new ShowEvent(), null);
        callback.onImpressionRecorded(new ImpressionEvent(shown));
    }

    void onClosed() {}
}

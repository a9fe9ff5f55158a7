// Stand-in for the InMobi SDK: a full-screen ad of a placement that loads the plain ad and shows it in a dialog.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import java.util.Map;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final PreloadManager preloadManager = new PreloadManager(this::fetch, this::load);
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Extras are dropped in this stub, unlike InMobi, which sends them with its ad request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    private void fetch() {
        InMobiAdRequestStatus error = PlainAd.loadError(context);
        if (error != null) listener.onAdFetchFailed(this, error);
        else listener.onAdFetchSuccessful(this, PlainAd.info(placementId));
    }

    public void load() {
        PlainAd.MAIN.post(() -> {
            InMobiAdRequestStatus error = PlainAd.loadError(context);
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            ready = true;
            listener.onAdLoadSucceeded(this, PlainAd.info(placementId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows on the activity the ad was made with; the reward is unlocked when the ad closes. */
    public void show() {
        // No isReady check here, so an ad shows even with no load; InMobi instead reports
        // onAdDisplayFailed.
        ready = false;
        if (!(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        PlainAd.dialog((Activity) context, () -> listener.onAdClicked(this, PlainAd.params()), () -> {
            listener.onRewardsUnlocked(this, PlainAd.params());
            listener.onAdDismissed(this);
        });
        listener.onAdDisplayed(this, PlainAd.info(placementId));
    }
}

// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): shows a spot's full-screen ad in a dialog; closing it rewards and dismisses.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController extends UnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData listener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    /**
     * This stub ignores the content controller it is given; in the DT Exchange SDK, the controller
     * added here is what plays a full-screen ad's video.
     */
    public void addContentController(InneractiveFullscreenVideoContentController controller) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        this.listener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    public void show(Activity activity) {
        if (spot == null || !spot.isReady()) {
            if (listener != null) listener.onAdEnteredErrorState(spot, new AdDisplayError("The ad is not ready"));
            return;
        }
        PlainAd.dialog(activity, () -> {
            if (listener != null) listener.onAdClicked(spot);
        }, () -> {
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            if (listener != null) listener.onAdDismissed(spot);
        });
        if (listener != null) {
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, impression());
        }
    }
}

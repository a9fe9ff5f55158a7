// Stand-in for the Chartboost SDK (com.chartboost.sdk): a rewarded ad of a location; closing it earns the reward.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.RewardEvent;

public class Rewarded extends FullscreenAd {
    private final RewardedCallback callback;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        super(callback);
        this.callback = callback;
    }

    @Override
    void onClosed() {
        callback.onRewardEarned(new RewardEvent());
    }
}

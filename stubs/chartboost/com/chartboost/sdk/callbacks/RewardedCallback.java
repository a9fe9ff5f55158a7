// Stand-in for the Chartboost SDK (com.chartboost.sdk): what a rewarded ad tells its listener.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.*;

public interface RewardedCallback extends InterstitialCallback {
    void onRewardEarned(RewardEvent event);
}

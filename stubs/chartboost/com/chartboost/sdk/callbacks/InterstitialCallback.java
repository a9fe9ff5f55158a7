// Stand-in for the Chartboost SDK (com.chartboost.sdk): what a interstitial ad tells its listener.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.*;

public interface InterstitialCallback extends BannerCallback {
    void onAdDismiss(DismissEvent event);
}

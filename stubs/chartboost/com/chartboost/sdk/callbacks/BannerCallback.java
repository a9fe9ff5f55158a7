// Stand-in for the Chartboost SDK (com.chartboost.sdk): what a banner ad tells its listener.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.*;

public interface BannerCallback {
    void onAdLoaded(CacheEvent event, CacheError error);

    void onAdRequestedToShow(ShowEvent event);

    void onAdShown(ShowEvent event, ShowError error);

    void onAdClicked(ClickEvent event, ClickError error);

    void onImpressionRecorded(ImpressionEvent event);
}

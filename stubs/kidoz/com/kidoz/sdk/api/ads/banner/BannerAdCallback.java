// Stand-in for the Kidoz SDK: what a banner view tells its listener about its load and show.
package com.kidoz.sdk.api.ads.banner;

import com.kidoz.sdk.api.general.KidozError;

public interface BannerAdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(KidozError error);

    void onAdFailedToShow(KidozError error);

    void onAdShown();
}

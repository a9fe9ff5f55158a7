// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): told when a full-screen ad earns its reward.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}

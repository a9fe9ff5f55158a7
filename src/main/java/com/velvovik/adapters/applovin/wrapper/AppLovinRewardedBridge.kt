/*
 * Forwards rewarded ad events to a MAX rewarded adapter listener and keeps reward state between
 * display and hide. rewardGranted is reset on each load, set when the mediation ad grants a
 * reward, and read when the ad is hidden. So the user reward is sent at most once per hide, always
 * before the hidden callback.
 */
package com.velvovik.adapters.applovin.wrapper

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.velvovik.adapters.applovin.core.AppLovinAdHelper
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.sdk.AdFormat

internal class AppLovinRewardedBridge(
    private val rewardedListener: MaxRewardedAdapterListener
) : AppLovinAdapterBridge(AdFormat.REWARDED) {

    private var rewardGranted = false

    override fun onAdClicked(ad: AdCore) {
        rewardedListener.onRewardedAdClicked()
    }

    override fun onAdDisplayed(ad: AdCore) {
        rewardedListener.onRewardedAdDisplayed(createAdBundle(ad))
    }

    override fun prepareAd(request: AdRequest, ad: AdCore) {
        super.prepareAd(request, ad)
        // Reset before the loaded callback so a grant from an earlier ad does not carry over.
        rewardGranted = false
        rewardedListener.onRewardedAdLoaded(createAdBundle(ad))
    }

    override fun onAdLoadFailed(error: MaxAdapterError) {
        rewardedListener.onRewardedAdLoadFailed(error)
    }

    override fun onAdDisplayFailed(error: MaxAdapterError) {
        rewardedListener.onRewardedAdDisplayFailed(error, null)
    }

    override fun onRewardGranted(ad: AdCore) {
        // Only records the grant; the listener hears of it when the ad is hidden.
        rewardGranted = true
    }

    override fun onAdHidden(ad: AdCore) {
        rewardedListener.apply {
            // The reward info comes from AppLovinAdHelper, not from the ad.
            if (rewardGranted) onUserRewarded(AppLovinAdHelper.getRewardInfo())
            onRewardedAdHidden()
        }
    }
}

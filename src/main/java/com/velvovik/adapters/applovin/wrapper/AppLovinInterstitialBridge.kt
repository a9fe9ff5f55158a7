/*
 * Forwards interstitial ad events to a MAX interstitial adapter listener. prepareAd registers the
 * bridge as the ad's listener before reporting the load with the creative bundle. Clicks, display,
 * hide and both failure kinds each map to one listener call, and display failures pass null as
 * extra info.
 */
package com.velvovik.adapters.applovin.wrapper

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.sdk.AdFormat

internal class AppLovinInterstitialBridge(
    private val interstitialListener: MaxInterstitialAdapterListener
) : AppLovinAdapterBridge(AdFormat.INTERSTITIAL) {

    override fun onAdClicked(ad: AdCore) {
        interstitialListener.onInterstitialAdClicked()
    }

    override fun onAdDisplayed(ad: AdCore) {
        interstitialListener.onInterstitialAdDisplayed(createAdBundle(ad))
    }

    override fun prepareAd(request: AdRequest, ad: AdCore) {
        super.prepareAd(request, ad)
        interstitialListener.onInterstitialAdLoaded(createAdBundle(ad))
    }

    override fun onAdLoadFailed(error: MaxAdapterError) {
        interstitialListener.onInterstitialAdLoadFailed(error)
    }

    override fun onAdDisplayFailed(error: MaxAdapterError) {
        interstitialListener.onInterstitialAdDisplayFailed(error, null)
    }

    override fun onAdHidden(ad: AdCore) {
        interstitialListener.onInterstitialAdHidden()
    }

    /**
     * Empty body, matching the base, so expansion reaches no listener.
     */
    override fun onAdExpanded(ad: AdCore) {}
}

/*
 * Forwards app-open ad events to a MAX app-open adapter listener. prepareAd registers the bridge
 * with the ad, then reports the load with the creative bundle. Clicks, display, hide and both
 * failure kinds each map to one listener call, and display failures pass null as extra info.
 */
package com.velvovik.adapters.applovin.wrapper

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.sdk.AdFormat

internal class AppLovinAppOpenBridge(
    private val appOpenListener: MaxAppOpenAdapterListener
) : AppLovinAdapterBridge(AdFormat.APP_OPEN) {

    override fun onAdClicked(ad: AdCore) {
        appOpenListener.onAppOpenAdClicked()
    }

    override fun onAdDisplayed(ad: AdCore) {
        appOpenListener.onAppOpenAdDisplayed(createAdBundle(ad))
    }

    override fun prepareAd(request: AdRequest, ad: AdCore) {
        // The bridge is registered with the ad before the loaded callback fires.
        super.prepareAd(request, ad)
        appOpenListener.onAppOpenAdLoaded(createAdBundle(ad))
    }

    override fun onAdHidden(ad: AdCore) {
        appOpenListener.onAppOpenAdHidden()
    }

    override fun onAdLoadFailed(error: MaxAdapterError) {
        appOpenListener.onAppOpenAdLoadFailed(error)
    }

    override fun onAdDisplayFailed(error: MaxAdapterError) {
        appOpenListener.onAppOpenAdDisplayFailed(error, null)
    }
}

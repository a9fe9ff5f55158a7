/*
 * Forwards banner-type ad events to a MAX ad view adapter listener for the format given at
 * construction. Unlike the full-screen bridges, prepareAd does not report the load itself. It
 * builds a bundle with the creative ID and requested size, then posts a TaskRunner carrying the
 * ad, this bridge, the request and that bundle to the main thread.
 */
package com.velvovik.adapters.applovin.wrapper

import android.os.Bundle
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler

internal class AppLovinBannerBridge(
    val adViewListener: MaxAdViewAdapterListener, format: AdFormat
) : AppLovinAdapterBridge(format) {

    override fun onAdDisplayed(ad: AdCore) {
        adViewListener.onAdViewAdDisplayed()
    }

    override fun prepareAd(request: AdRequest, ad: AdCore) {
        // Unchecked cast: the request must be a MediationRequest so its ad size can be read.
        request as MediationRequest
        super.prepareAd(request, ad)
        // Capacity 3 matches the most entries put below; the creative ID is left out when null.
        val bundle = Bundle(3)
        ad.creativeId?.let {
            bundle.putString("creative_id", it)
        }
        bundle.putInt("ad_width", request.adSize.width)
        bundle.putInt("ad_height", request.adSize.height)

        // Reporting the load is left to the posted task. Even with delay 0 it runs on a later
        // main-thread pass, not inline.
        Scheduler.postOnMainThread(0, app.adapter.TaskRunner(ad, this, request, bundle, 3))
    }

    override fun onAdClicked(ad: AdCore) {
        adViewListener.onAdViewAdClicked()
    }

    override fun onAdLoadFailed(error: MaxAdapterError) {
        adViewListener.onAdViewAdLoadFailed(error)
    }

    override fun onAdDisplayFailed(error: MaxAdapterError) {
        adViewListener.onAdViewAdDisplayFailed(error, null)
    }
}

/*
 * Wraps a loaded Bigo BannerAd as a mediation native ad: createView hands the SDK's view to the
 * host, and the SDK's interaction callbacks are forwarded to the inherited listener, which drops
 * them while it is null.
 */
package com.velvovik.adapters.bigo

import android.view.View

import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.api.AdListener

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.BannerAd

import app.ads.MediationHelper

class BigoBannerAd(
    val bannerAd: BannerAd,
    placementId: String
) : NativeAdCore(19, placementId), AdInteractionListener, NativeAdView {

    override fun createView(request: MediationRequest, listener: AdListener): View {
        // Throws if the SDK returns no view; the interaction listener is attached before the view
        // is returned, so clicks and impressions on it are reported.
        val view = bannerAd.adView()!!
        view.layoutParams = request.getLayoutParams()
        bannerAd.setAdInteractionListener(this)
        return view
    }

    override fun destroy() {
        super.destroy()
        bannerAd.destroy()
    }

    override fun isExpired(): Boolean {
        // Expired when either the base lifetime check or the SDK ad says so.
        return super<NativeAdCore>.isExpired() || bannerAd.isExpired
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, MediationHelper.mapAdError(error))
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    /**
     * Open and close are not forwarded for banners.
     */
    override fun onAdOpened() {}

    override fun onAdClosed() {}
}

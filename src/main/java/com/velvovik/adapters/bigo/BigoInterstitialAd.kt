/*
 * Wraps a loaded Bigo InterstitialAd so the mediation layer can show it, forwarding open,
 * impression, click, error and close to the inherited listener as showed, impression, clicked,
 * failed-to-show and dismissed.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.mediation.api.AdListener

import app.ads.MediationHelper

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.InterstitialAd

class BigoInterstitialAd(
    val interstitialAd: InterstitialAd, placementId: String
) : NativeAdCore(19, placementId), AdInteractionListener, ShowableAd {

    override fun destroy() {
        super.destroy()
        interstitialAd.destroy()
    }

    override fun isExpired(): Boolean {
        return super<NativeAdCore>.isExpired() || interstitialAd.isExpired
    }

    override fun show(listener: AdListener) {
        // Only the SDK's expiry is checked here, not the base check used by isExpired; an expired
        // ad reports EXPIRED and is not shown.
        if (interstitialAd.isExpired) {
            listener.onAdFailedToShow(this, errors.AdError.EXPIRED)
        } else {
            // Registered before show so the SDK's callbacks reach this object; a contextService
            // that is not a ServiceContext makes the cast throw.
            interstitialAd.setAdInteractionListener(this)
            interstitialAd.show((listener.contextService as ServiceContext).showContext)
        }
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
        listener?.onAdDismissed(this)
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, MediationHelper.mapAdError(error))
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    override fun onAdOpened() {
        listener?.onAdShowed(this)
    }
}

/*
 * Wraps a loaded Bigo SplashAd so the mediation layer can show it, forwarding open, impression,
 * click and error to the inherited listener, which drops them while it is null.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.mediation.api.AdListener

import app.ads.MediationHelper

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener

/**
 * Wraps a loaded SplashAd. Dismissal is reported on skip, close or finish.
 */
class BigoSplashAd(
    val splashAd: SplashAd, placementId: String
) : NativeAdCore(19, placementId), ShowableAd, SplashAdInteractionListener {

    override fun destroy() {
        super.destroy()
        splashAd.destroy()
    }

    override fun isExpired(): Boolean {
        return super<NativeAdCore>.isExpired() || splashAd.isExpired
    }

    override fun show(listener: AdListener) {
        // An expired SDK ad reports EXPIRED and is not shown; the base lifetime check in isExpired
        // is skipped here.
        if (splashAd.isExpired) {
            listener.onAdFailedToShow(this, errors.AdError.EXPIRED)
        } else {
            // Set before show so callbacks reach this object; the cast throws if contextService is
            // not a ServiceContext.
            splashAd.setAdInteractionListener(this)
            splashAd.show((listener.contextService as ServiceContext).showContext)
        }
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdSkipped() {
        // No guard is kept, so if the SDK sends more than one of skip, close and finish,
        // onAdDismissed is called once for each.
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

    override fun onAdClosed() {
        listener?.onAdDismissed(this)
    }

    override fun onAdFinished() {
        listener?.onAdDismissed(this)
    }
}

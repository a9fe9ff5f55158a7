/*
 * Wraps a loaded Bigo RewardVideoAd for showing and forwards its callbacks to the inherited
 * listener, dropping them while it is null. Beyond the interstitial's set of callbacks,
 * onAdRewarded reports the earned reward.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.mediation.api.AdListener

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd

import app.ads.MediationHelper

class BigoRewardedAd(
    val rewardVideoAd: RewardVideoAd, placementId: String
) : NativeAdCore(19, placementId), RewardAdInteractionListener, ShowableAd {

    override fun destroy() {
        super.destroy()
        rewardVideoAd.destroy()
    }

    override fun isExpired(): Boolean {
        return super<NativeAdCore>.isExpired() || rewardVideoAd.isExpired
    }

    override fun show(listener: AdListener) {
        // An expired SDK ad is reported as EXPIRED and never shown; the base check used by
        // isExpired is not consulted here.
        if (rewardVideoAd.isExpired) {
            listener.onAdFailedToShow(this, errors.AdError.EXPIRED)
        } else {
            // Set before show so every SDK callback reaches this object; the cast throws if
            // contextService is not a ServiceContext.
            rewardVideoAd.setAdInteractionListener(this)
            rewardVideoAd.show((listener.contextService as ServiceContext).showContext)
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

    override fun onAdRewarded() {
        listener?.onUserEarnedReward(this)
    }
}

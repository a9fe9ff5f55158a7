/*
 * Extends the base ad with rewarded playback, where a reward is earned only when the video was
 * fully watched and is reported when the ad is hidden. Bid-token requests use the base loading
 * path. Zone requests preload an incentivized interstitial, which show then reuses. The reward
 * flag is reset at each show, set by videoPlaybackEnded and read by adHidden before the hidden
 * event is forwarded.
 */
package com.velvovik.adapters.applovin

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.velvovik.adapters.applovin.core.AppLovinAdHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.api.AdListener
import errors.AdError
import com.velvovik.mediation.core.getListener
import com.velvovik.mediation.core.getUnitId

class AppLovinRewardedAd(unitId: String) : AppLovinAdBase(unitId),
    AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

    var incentivizedAd: AppLovinIncentivizedInterstitial? = null
    var rewardGranted = false

    final override fun load(requestCallback: AdRequestBase) {
        if (requestCallback.bidResponse != null) {
            super.load(requestCallback)
            return
        }
        // Stored before preload so that the inherited adReceived and failedToReceiveAd, which this
        // object receives as the preload listener, can resolve the request.
        pendingCallback = requestCallback
        val sdk = AppLovinAdHelper.sdk!!
        val adView = AppLovinIncentivizedInterstitial.create(getUnitId(), sdk)
        adView.preload(this)
        incentivizedAd = adView
    }

    final override fun show(listener: AdListener) {
        val ad = loadedAd
        val sdk = AppLovinAdHelper.sdk
        if (ad == null || sdk == null) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }

        val activity = listener.getActivity(this) ?: return
        // Reset for each show so that a reward from an earlier showing is not reported again.
        rewardGranted = false
        val adView = incentivizedAd
        if (adView != null) {
            adView.show(activity, this, this, this, this)
            return
        }

        // Reached when no interstitial was preloaded, as after a bid-token load, so the loaded ad
        // is passed to show explicitly.
        val incentivized = AppLovinIncentivizedInterstitial.create(getUnitId(), sdk)
        incentivizedAd = incentivized
        incentivized?.show(ad, activity, this, this, this, this)
    }

    override fun videoPlaybackBegan(ad: AppLovinAd?) {
    }

    override fun videoPlaybackEnded(
        ad: AppLovinAd?,
        percentViewed: Double,
        fullyWatched: Boolean
    ) {
        // Only full watching earns the reward; percentViewed is not consulted.
        rewardGranted = fullyWatched
    }

    override fun userRewardVerified(ad: AppLovinAd?, response: MutableMap<String, String>?) {
    }

    override fun userOverQuota(ad: AppLovinAd?, response: MutableMap<String, String>?) {
    }

    override fun userRewardRejected(ad: AppLovinAd?, response: MutableMap<String, String>?) {
    }

    override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {
    }

    override fun adHidden(ad: AppLovinAd?) {
        // The reward is reported before onAdHidden, so the listener sees the reward before the
        // close.
        if (rewardGranted) {
            getListener()?.onRewardEarned(this)
        }
        super.adHidden(ad)
    }

    override fun destroy() {
        super.destroy()
        incentivizedAd = null
    }
}

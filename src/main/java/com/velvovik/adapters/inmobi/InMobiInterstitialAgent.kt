/*
 * Drives an InMobi interstitial through the mediation life cycle. It loads directly or through a
 * preload in the bidding case, shows the ad once an activity is ready, and forwards SDK events for
 * load, display, click, dismissal and reward to the base class through InterstitialListener. The
 * interstitial field is shared by startLoad, onPrepare and onActivityReady and is created by
 * whichever of the first two runs first, always with the same listener. clear drops it, so the
 * next load builds a new instance.
 */
package com.velvovik.adapters.inmobi

import android.app.Activity
import android.content.Context
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.activity
import com.velvovik.sdk.base.Scheduler
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiInterstitialAgent(
    val adId: Long,
    bidding: InMobiBiddingAgent?
) : MediationAd(adId.toString()),
    InMobiBiddingAgent.InMobiStartListener {

    private val listener2 = InterstitialListener(bidding)
    private var interstitial: InMobiInterstitial? = null

    override fun clear() {
        super.clear()
        interstitial = null
    }

    /**
     * Requires both the base loaded flag and a live instance, so after clear this reports false.
     */
    override fun isReady(): Boolean = loaded && interstitial != null

    override fun startLoad(context: Context, bidding: InMobiBiddingAgent?) {
        // Uses the given context when it is an Activity; otherwise it falls back to the registry's
        // activity.
        val interstitial: InMobiInterstitial = interstitial ?: InMobiInterstitial(
            context as? Activity ?: ServiceRegistry.contextService.activity,
            adId, listener2
        ).apply {
            setExtras(buildExtras(ServiceRegistry.consentProvider))
            this@InMobiInterstitialAgent.interstitial = this
        }
        interstitial.preloadManager.preload()
    }

    override fun onPrepare() {
        // Unlike startLoad, this path always takes the registry's activity.
        val interstitial: InMobiInterstitial = interstitial ?: InMobiInterstitial(
            ServiceRegistry.contextService.activity,
            adId, listener2
        ).apply {
            setExtras(buildExtras(ServiceRegistry.consentProvider))
            this@InMobiInterstitialAgent.interstitial = this
        }
        // Bidding requests load the ad that was preloaded for the bid
        if (listener2.bidding != null) interstitial.preloadManager.load() else interstitial.load()
    }

    override fun onConfigured() {
        Scheduler.main(0) {
            super.onConfigured()
        }
    }

    override fun onActivityReady(activity: Activity) {
        val interstitial = interstitial
        // Also checks the SDK's own isReady flag. A missing or unready interstitial is reported as
        // invalid instead of being shown.
        if (interstitial?.isReady == true) {
            interstitial.show()
        } else {
            notifyInvalid()
        }
    }

    private inner class InterstitialListener(
        val bidding: InMobiBiddingAgent?
    ) : InterstitialAdEventListener() {
        override fun onAdLoadSucceeded(interstitial: InMobiInterstitial, info: AdMetaInfo) {
            creativeId = info.creativeID
            onAdLoaded()
        }

        override fun onAdLoadFailed(interstitial: InMobiInterstitial, error: InMobiAdRequestStatus) {
            val error2 = error.toAdError()
            notifyFailed(error2.code, error2.message)
        }

        override fun onAdDisplayed(interstitial: InMobiInterstitial, info: AdMetaInfo) {
            onAdShown()
        }

        override fun onAdDisplayFailed(interstitial: InMobiInterstitial) {
            // Passes a bare Exception because this callback carries no reason.
            notifyShowFailed(Exception())
        }

        override fun onAdClicked(interstitial: InMobiInterstitial, rewards: Map<Any?, Any?>) {
            notifyClicked()
        }

        override fun onAdDismissed(interstitial: InMobiInterstitial) {
            onAdClosed()
        }

        override fun onRewardsUnlocked(interstitial: InMobiInterstitial, rewards: Map<Any?, Any?>) {
            // The reward goes straight to the listener instead of through a base notify method,
            // and nothing happens if the listener is null.
            listener?.onRewardEarned(this@InMobiInterstitialAgent)
        }

        override fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {
            bidding?.onAdFetched(this@InMobiInterstitialAgent, info)
        }

        override fun onAdFetchFailed(ad: InMobiInterstitial, error: InMobiAdRequestStatus) {
            // Matches the banner: a failure is forwarded only while this agent is still the bid's
            // NativeBid.
            if (bidding != null && (bidding.NativeBid as? MediationAd) == this@InMobiInterstitialAgent) {
                bidding.notifyResult(null, error)
            }
        }
    }
}

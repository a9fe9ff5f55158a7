/*
 * Wraps an InMobi banner in a FrameLayout and drives its load through the mediation base class. In
 * a bidding flow, the bidding agent first calls startLoad to preload, BannerListener passes the
 * fetch outcome back to that agent, and onPrepare later loads the preloaded ad. Without bidding,
 * onPrepare does a plain load. The banner and its container are built together in createBanner,
 * shared by startLoad, onPrepare and getView, and both are dropped by clear.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.ViewMediationAd
import com.velvovik.mediation.context
import com.velvovik.sdk.base.Scheduler
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class InMobiBannerAgent(
    val adId: Long,
    bidding: InMobiBiddingAgent?
) : ViewMediationAd(adId.toString()),
    InMobiBiddingAgent.InMobiStartListener {
    private var container: FrameLayout? = null
    private var banner: InMobiBanner? = null
    /**
     * One listener instance is kept for every banner this agent creates, and its bidding reference
     * decides which load path onPrepare takes.
     */
    private val listener3: BannerListener = BannerListener(bidding)

    override fun clear() {
        super.clear()
        container = null
        banner = null
    }

    /**
     * Returns the wrapping container, not the banner, and stays null until createBanner has run.
     */
    override fun getView(): View? = container

    override fun startLoad(context: Context, bidding: InMobiBiddingAgent?) {
        // Reuses an existing banner so the preload happens on the same instance that onPrepare
        // loads later.
        val adView = banner ?: createBanner(context.applicationContext)
        adView.preloadManager.preload()
    }

    override fun onPrepare() {
        // Builds a banner here if startLoad never ran, as in a non-bidding request, or if clear
        // dropped the previous one.
        val adView = banner ?: createBanner(ServiceRegistry.contextService.context.applicationContext)

        // Bidding requests load the ad that was preloaded for the bid
        if (listener3.bidding != null) adView.preloadManager.load() else adView.load()
    }

    override fun onConfigured() {
        Scheduler.main(0) {
            super.onConfigured()
        }
    }

    private fun createBanner(context: Context): InMobiBanner {
        try {
            // Any previous banner is destroyed before it is replaced; a failure is only logged and
            // does not stop the new banner from being built.
            banner?.destroy()
        } catch (ex: Throwable) {
            logError("Destroy error: $ex")
        }
        return InMobiBanner(context, adId).apply {
            setExtras(buildExtras(ServiceRegistry.consentProvider))
            setEnableAutoRefresh(false)
            setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
            setListener(listener3)

            // The container takes its size from getParams, and the banner gets a
            // FrameLayout.LayoutParams with the same width and height so it fills the container.
            val adLayoutParams: ViewGroup.LayoutParams = getParams()
            val layout = FrameLayout(context.applicationContext)
            layout.layoutParams = adLayoutParams
            val params = FrameLayout.LayoutParams(adLayoutParams.width, adLayoutParams.height)
            layoutParams = params
            layout.addView(this)
            // Both fields are set together, so getView always returns the container that holds the
            // current banner.
            banner = this
            container = layout
        }
    }

    private inner class BannerListener(
        val bidding: InMobiBiddingAgent?
    ) : BannerAdEventListener() {
        override fun onAdLoadFailed(inMobiBanner: InMobiBanner, errorStatus: InMobiAdRequestStatus) {
            val error = errorStatus.toAdError()
            notifyFailed(error.code, error.message)
        }

        override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
            // The creative id is stored before onAdLoaded, so it is already set when the load is
            // reported.
            creativeId = info.creativeID
            onAdLoaded()
        }

        override fun onAdClicked(inMobiBanner: InMobiBanner, params: Map<Any?, Any?>) {
            notifyClicked()
        }

        override fun onAdFetchSuccessful(mainBanner: InMobiBanner, info: AdMetaInfo) {
            bidding?.onAdFetched(this@InMobiBannerAgent, info)
        }

        override fun onAdFetchFailed(mainBanner: InMobiBanner, error: InMobiAdRequestStatus) {
            // A fetch failure is reported only while this agent is still the bid's NativeBid, so
            // an agent that has been replaced cannot fail the current bid.
            if (bidding != null && (bidding.NativeBid as? MediationAd) == this@InMobiBannerAgent) {
                bidding.notifyResult(null, error)
            }
        }
    }
}

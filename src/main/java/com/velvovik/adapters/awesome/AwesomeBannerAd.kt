/*
 * Builds a SuperAwesome SABannerAd for one integer placement, starts its load and turns the SDK's
 * events into the mediation layer's loaded, failed and clicked callbacks. onConfigured must run
 * first, because only it creates the view that prepareView, getView and disposeAd reach through
 * bannerView. The class registers itself as the view's listener, so s receives the events.
 */
package com.velvovik.adapters.awesome

import V8.d_2
import sdk.AdEvent
import V8.k_2

import android.app.Activity
import android.util.Log
import android.view.View

import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ViewMediationAd

import tv.superawesome.sdk.publisher.SABannerAd

class AwesomeBannerAd(
    val placementId: Int
) : ViewMediationAd(placementId.toString()), k_2 {

    /**
     * Null until onConfigured finishes and again after disposeAd; prepareView dereferences it with
     * !!, so calling it outside that window throws.
     */
    var bannerView: SABannerAd? = null

    override fun disposeAd() {
        super.disposeAd()
        releaseView(bannerView)
        bannerView = null
    }

    override fun prepareTarget(target: Any) {
        (target as? SABannerAd)?.a()
    }

    override fun onConfigured() {
        val ctx = ServiceRegistry.contextService
        val adView = SABannerAd(ctx.getActivity())
        adView.id = S8.c_2.j(1000000, 1500000)
        // Set before the load is started at 68, so events from that load reach s.
        adView.setListener(this)

        if (ServiceRegistry.settings.isTestMode) {
            adView.setTestMode(true)
        }
        adView.setColor(true)
        adView.layoutParams = BidJsonHelper.createAdLayoutParams(size, ctx.getAppContext())

        try {
            // A context that is not an Activity makes the cast throw; the catch logs it and setup
            // goes on.
            V8.a_2.b((adView.context as Activity).application)
        } catch (e: Exception) {
            Log.d("SuperAwesome", "Error initing AwesomeAds in SABannerAd " + e.message)
        }
        adView.m = false
        if (!adView.n) {
            adView.a()
        }
        adView.o = false
        val session = adView.g
        session.n = 1
        session.q = 1
        session.m = 1
        session.o = 1
        session.p = 3
        session.r = params.RequestParams(adView.c, adView.d, null, null, null, null, null, null, null)
        try {
            session.s = adView.width
            session.t = adView.height
        } catch (e: Exception) {
        }
        session.a(d_2(adView, placementId))
        bannerView = adView
    }

    override fun prepareView() {
        bannerView!!.c(ServiceRegistry.contextService.getActivity())
    }

    override fun s(placementId: Int, event: AdEvent?) {
        // Events for any other placement id are ignored.
        if (this.placementId != placementId) return
        // Dispatch on the ordinal of the SDK event
        when (event?.ordinal) {
            3, 0 -> onAdLoaded()
            1 -> notifyFailed(3, null)
            2 -> notifyFailed(0, "Load failed")
            5 -> notifyFailed(0, "Internal")
            6 -> {
                notifyClicked()
            }
            else -> {
            }
        }
    }

    override fun getView(): View? {
        return bannerView
    }
}

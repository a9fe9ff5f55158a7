/*
 * Loads a MAX banner-style view for a mediation request and hands that view to the mediation layer
 * once it has loaded. loadAd maps the request's size type to a MAX format and sets up the view's
 * layout and extra parameters. It then stores the view in adView and starts one load with auto
 * refresh stopped. The MAX callbacks check the loaded format against the request and resize the
 * layout params from the ad's dp size. They then report success through the base class and the
 * request, or report failure and destroy. createView returns the stored view, so it needs a
 * completed loadAd and no destroy since.
 */
package com.velvovik.adapters.applovin.core

import android.graphics.Color
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.velvovik.adapters.applovin.falseExtraKeys
import com.velvovik.adapters.applovin.trueExtraKeys
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import errors.AdError
import com.velvovik.mediation.core.getListener

internal class AppLovinBannerAd(adUnitId: String) : AppLovinAdBase(adUnitId), NativeAdView, MaxAdViewAdListener {

    /**
     * Set by loadAd once the view is configured. It is null before any load and after destroy, and
     * onAdLoaded treats a null here as a load that arrived too late.
     */
    private var adView: MaxAdView? = null

    override fun createView(request: MediationRequest, listener: AdListener): View {
        // Throws if called before loadAd created the view or after destroy cleared it.
        return adView!!
    }

    override fun destroy() {
        super.destroy()
        adView?.also {
            // The field is cleared at once, but the view itself is destroyed in a task posted to
            // the main thread.
            Scheduler.postOnMainThread(0) { it.destroy() }
            adView = null
        }
    }

    override fun loadAd(request: AdRequestBase) {
        adRequest = request
        // Unchecked cast: any other request type throws here, after adRequest has already been
        // stored.
        request as MediationRequest

        // For example, sizeType 2 gives MREC. Any value outside 0..2 fails the request with code
        // 10 and returns before a view is created.
        val sizeType = when (request.sizeType) {
            0 -> MaxAdFormat.BANNER
            1 -> MaxAdFormat.LEADER
            2 -> MaxAdFormat.MREC
            else -> {
                request.fail(AdError(10, "Not supported ad size ${request.adSize}"))
                return
            }
        }

        val adView = MaxAdView(adUnitId, sizeType)
        adView.setListener(this)
        adView.setRevenueListener(this)
        adView.setBackgroundColor(Color.TRANSPARENT)

        // Adaptive wins over inline: if both flags are set, only this branch runs.
        if (request.adSize.isAdaptive) {
            adView.layoutParams = request.createAdaptiveLayoutParams()
            adView.setExtraParameter("adaptive_banner", "true")
            adView.setLocalExtraParameter("adaptive_banner_width", request.adSize.width)
        } else if (request.adSize.isInline) {
            adView.layoutParams = request.createAdaptiveLayoutParams()
            adView.setExtraParameter("adaptive_banner", "true")
            adView.setLocalExtraParameter("adaptive_banner_width", request.adSize.width)
            adView.setLocalExtraParameter("inline_adaptive_banner_max_height", request.adSize.height)
            adView.setLocalExtraParameter("adaptive_banner_type", "inline")
        } else {
            adView.setExtraParameter("adaptive_banner", "false")
            adView.layoutParams = request.createLayoutParams()
        }
        adView.setExtraParameter("force_banner", "true")
        adView.setExtraParameter("disable_auto_retries", "true")
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        adView.setExtraParameter("disable_precache", "true")

        // These request keys are applied after the fixed parameters, so a repeated name overrides
        // the value set above. False keys run last and beat true keys with the same name.
        request.trueExtraKeys?.let { extraKeys ->
            for (key in extraKeys) {
                adView.setExtraParameter(key, "true")
            }
        }
        request.falseExtraKeys?.let { extraKeys ->
            for (key in extraKeys) {
                adView.setExtraParameter(key, "false")
            }
        }

        // Stored before the load starts so the callbacks can find the view.
        this.adView = adView
        adView.stopAutoRefresh()
        adView.loadAd()
    }

    override fun onAdCollapsed(ad: MaxAd) {
        getListener()?.onAdHidden(this)
    }

    override fun onAdExpanded(ad: MaxAd) {
        getListener()?.onAdExpanded(this)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The format check is skipped when no request is stored.
        val request = adRequest
        if (request != null) {
            // A mismatch is either an MREC loaded for a non-MEDIUM_RECTANGLE request, or any other
            // format loaded for a MEDIUM_RECTANGLE request.
            val formatMisMatch = if (ad.format == MaxAdFormat.MREC) {
                request.format != AdFormat.MEDIUM_RECTANGLE
            } else {
                request.format == AdFormat.MEDIUM_RECTANGLE
            }
            if (formatMisMatch) {
                AppLovinAdHelper.reportFailure(request, ad, AdError(10,
                    "Incorrect format (${ad.format}) loaded for (${request.format.name}) ad. " +
                            "Please verify if the ad unit ID ($adUnitId) is assigned to the correct ad format."
                ))
                destroy()
                return
            }
        }
        val adView = adView
        if (adView != null) {
            val size = ad.size
            val params = adView.layoutParams
            // The ad size is in dp and is converted to pixels, e.g. a 320x50 dp banner becomes
            // 960x150 px at density 3.
            params.width = AppLovinSdkUtils.dpToPx(adView.context, size.width)
            params.height = AppLovinSdkUtils.dpToPx(adView.context, size.height)
            adView.layoutParams = params

            val request = adRequest as? MediationRequest
            // The base class is notified before the request receives this view.
            super.onAdLoaded(ad)
            request?.onAdViewLoaded(this)
        } else {
            // Reached when destroy ran before the load finished.
            AppLovinAdHelper.reportFailure(adRequest, ad, AdError(0, "Ad loaded after View was destroyed"))
            destroy()
        }
    }
}

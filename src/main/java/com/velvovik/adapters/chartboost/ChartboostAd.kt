/*
 * Wraps one Chartboost ad as a mediation ad: the request's format picks a banner, rewarded or
 * interstitial object, and this class serves as that object's callback for all three. Construction
 * starts caching, either from a bid response or a plain cache call. The first cache result is
 * passed to the request once and then dropped. After that, SDK callbacks are mapped to listener
 * events and AdError values. Banners are shown through createView, and fullscreen ads through
 * attach.
 */
package com.velvovik.adapters.chartboost

import android.util.Log
import android.view.View
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdDestroyable
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.banner
import com.velvovik.mediation.core.bidResponse
import com.velvovik.mediation.core.context
import com.velvovik.mediation.core.fail
import com.velvovik.mediation.core.format
import com.velvovik.mediation.core.fullscreen
import com.velvovik.mediation.core.setCreativeId
import com.velvovik.mediation.core.unitId
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import errors.AdError

@Suppress("SpellCheckingInspection")
internal class ChartboostAd(
    request: AdRequest,
    mediation: Mediation
) : NativeAdCore(), NativeAdView, ShowableAd, AdDestroyable,
    BannerCallback, InterstitialCallback, RewardedCallback {

    /**
     * Held only until the first cache result; handleCacheResult sets it to null so later results
     * do not reach the request.
     */
    private var request: AdRequest? = request

    /**
     * Must stay declared above the init block, because Kotlin runs initializers in source order
     * and init calls methods on this property.
     */
    val ad: Ad = request.run {
        if (this.format.isBanner) {
            // Size code 1 maps to LEADERBOARD and 2 to MEDIUM; any other value, including 0, falls
            // back to STANDARD.
            val size = when (this.banner.sizeCode) {
                1 -> Banner.BannerSize.LEADERBOARD
                2 -> Banner.BannerSize.MEDIUM
                else -> Banner.BannerSize.STANDARD
            }
            Banner(this.context, this.unitId, size, this@ChartboostAd, mediation)
        } else {
            // Any non-banner format other than REWARDED gets an Interstitial.
            if (this.format == AdFormat.REWARDED) {
                Rewarded(this.unitId, this@ChartboostAd, mediation)
            } else {
                Interstitial(this.unitId, this@ChartboostAd, mediation)
            }
        }
    }

    private var viewCreated = false

    /**
     * With a bid response the ad caches that response. Without one, an ad already cached reports
     * success at once with a null creative id, and otherwise a plain cache is started.
     */
    init {
        val bidResponse = request.bidResponse
        if (bidResponse != null) {
            ad.cache(bidResponse)
        } else {
            if (ad.isCached()) {
                handleCacheResult(null, null)
            } else {
                ad.cache()
            }
        }
    }

    private fun handleCacheResult(adId: String?, error: CacheError?) {
        // Returns early once the request has been consumed, so a repeated cache callback is
        // ignored.
        val pendingRequest = request ?: return
        request = null

        if (error == null) {
            setCreativeId(adId)
            if (pendingRequest.format.isBanner) {
                pendingRequest.banner.onLoaded(this)
            } else {
                pendingRequest.fullscreen.onLoaded(this)
            }
        } else {
            // Maps Chartboost cache error codes to AdError; both network codes become
            // NotConnectedNetwork.
            val adError = when (error.code) {
                CacheError.Code.NETWORK_FAILURE,
                CacheError.Code.INTERNET_UNAVAILABLE -> {
                    AdError.NotConnectedNetwork
                }
                CacheError.Code.NO_AD_FOUND -> AdError.NoContent
                CacheError.Code.BANNER_DISABLED -> AdError(10, "Disabled format")
                CacheError.Code.SESSION_NOT_STARTED -> AdError.InternalInconsistency
                // An INTERNAL error carries its exception message when there is one, and otherwise
                // falls back to the fixed country message.
                CacheError.Code.INTERNAL -> {
                    val msg = error.exception?.message
                    if (msg != null) {
                        AdError(0, msg)
                    } else {
                        AdError(2, "Current country not supported")
                    }
                }
                else -> {
                    AdError(0, "${error.code.name} ${error.exception}")
                }
            }
            pendingRequest.fail(adError)
        }
    }

    /**
     * Reports shown 500 ms after the view is handed out, reading the listener when the task runs.
     * The cast to View only fits the banner path.
     */
    override fun createView(adSize: MediationRequest?, listener: AdListener): View {
        viewCreated = true
        Scheduler.main.schedule(500) {
            this.listener?.onAdShown(this)
        }
        return ad as View
    }

    /**
     * clearCache is posted to the main scheduler with no delay, so it runs after the base destroy
     * has returned.
     */
    override fun destroy() {
        super.destroy()
        Scheduler.main.schedule(0) {
            ad.clearCache()
        }
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        handleCacheResult(event.adID, error)
    }

    /**
     * Click errors are only logged under the adapter's log tag and never reach the listener.
     */
    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        listener?.run {
            if (error == null) {
                onAdClicked(this@ChartboostAd)
            } else {
                Log.println(Log.WARN, "CAS.AI", "$logTag: Ad Click failed: ${error.code.name}")
            }
        }
    }

    override fun onAdRequestedToShow(event: ShowEvent) {}

    /**
     * A successful show is forwarded for fullscreen ads only. Failures are mapped to AdError and
     * reported for every format.
     */
    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        if (error == null) {
            if (ad !is Banner) {
                // Banners report shown from createView
                listener?.onAdShown(this)
            }
        } else {
            val e = when (error.code) {
                ShowError.Code.NO_CACHED_AD -> AdError.NotReady
                ShowError.Code.AD_ALREADY_VISIBLE -> AdError(12, null)
                ShowError.Code.INTERNET_UNAVAILABLE -> AdError.NotConnectedNetwork
                ShowError.Code.SESSION_NOT_STARTED -> AdError.InternalInconsistency
                else -> AdError(0, "${error.code.name} ${error.exception}")
            }
            listener?.onAdShowFailed(this, e)
        }
    }

    /**
     * The creative id is refreshed from the impression event, because the id set at cache time may
     * be null.
     */
    override fun onImpressionRecorded(event: ImpressionEvent) {
        setCreativeId(event.adID)
        listener?.onAdImpression(this)
    }

    override fun onAdDismiss(event: DismissEvent) {
        listener?.onAdDismissed(this)
    }

    override fun onRewardEarned(event: RewardEvent) {
        listener?.onAdRewarded(this)
    }

    /**
     * Shows only an ad that is still cached. Otherwise the failure goes to the listener passed in
     * here, not to the stored listener field.
     */
    override fun attach(listener: AdListener) {
        if (ad.isCached()) {
            ad.show()
        } else {
            listener.onAdShowFailed(this, AdError.NotReady)
        }
    }
}

/*
 * Presents AppLovin MAX fullscreen ads as this SDK's ads. AppLovinAdBase turns MAX load, revenue
 * and display callbacks into request failures, listener calls and a per-mille price. AppLovinMaxAd
 * builds a MAX interstitial or app-open ad on load and shows it once it is ready. The rewarded
 * subclass uses a MAX rewarded ad instead and stores the reward in AppLovinAdHelper. AppLovinBidAd
 * tells the request it is loaded straight away. AppLovinAdHelper is one shared object for the
 * process, so its reward is the latest from any rewarded ad.
 */
package com.velvovik.adapters.applovin.core

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.velvovik.adapters.applovin.mapLoadError
import com.velvovik.adapters.applovin.networkId
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.BidAd
import com.velvovik.mediation.core.FullscreenRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import errors.AdError

/** The AppLovin SDK the adapter initialised, and its settings for MAX ads. */
object AppLovinAdHelper {
    var sdk: AppLovinSdk? = null
    var usePreload = false
    /**
     * Only the latest reward is kept. Each onUserRewarded overwrites it, and nothing here clears
     * it.
     */
    private var lastReward: MaxReward? = null

    /** A load that can't be used fails its request. */
    fun reportFailure(request: AdRequestBase?, ad: MaxAd, error: AdError) {
        // A null request makes this a no-op.
        request?.fail(error)
    }

    fun getRewardInfo(): MaxReward? = lastReward

    fun onUserRewarded(reward: MaxReward) {
        lastReward = reward
    }
}

/**
 * Base of a MAX ad: its unit, the request it loads for, and the MAX events it passes on to its
 * listener (display is the impression). A loaded ad takes its network and revenue from MAX.
 */
open class AppLovinAdBase(adUnitId: String) : NativeAdCore(5, adUnitId), MaxAdListener, MaxAdRevenueListener {
    val adUnitId get() = unitId

    override fun onAdLoaded(ad: MaxAd) {
        // The network shown for the ad is the one MAX filled it with, not a fixed value.
        sourceId = ad.networkId
        sourceName = ad.networkName
        // The revenue known at load time sets the price right away, and a later revenue-paid
        // callback can replace it.
        onAdRevenuePaid(ad)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Zero or negative revenue leaves the earlier price and precision unchanged. For example,
        // revenue 0.0025 gives a costPerMille of 2.5.
        if (ad.revenue > 0.0) {
            costPerMille = ad.revenue * 1000.0
            revenuePrecision = 1
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Fails whichever request is stored in adRequest; if none is stored, the failure goes
        // nowhere.
        adRequest?.fail(mapLoadError(error))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        listener?.onAdDisplayed(this)
    }

    override fun onAdHidden(ad: MaxAd) {
        listener?.onAdHidden(this)
    }

    override fun onAdClicked(ad: MaxAd) {
        listener?.onAdClicked(this)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Display errors use the same mapping as load errors.
        listener?.onAdFailedToShow(this, mapLoadError(error))
    }
}

/** A MAX interstitial or app-open ad: loaded for its request, shown over the listener's activity. */
open class AppLovinMaxAd(adUnitId: String, private val format: MaxAdFormat) : AppLovinAdBase(adUnitId), ShowableAd {
    private var interstitial: MaxInterstitialAd? = null
    private var appOpen: MaxAppOpenAd? = null

    override fun loadAd(request: AdRequestBase) {
        val context = ServiceRegistry.contextService.context()
        // Only APP_OPEN gets an app-open ad. Every other format builds an interstitial here.
        if (format == MaxAdFormat.APP_OPEN) {
            appOpen = MaxAppOpenAd(adUnitId, context).also {
                it.setListener(this)
                it.setRevenueListener(this)
                // Both listeners are set before loadAd, so MAX's load and revenue callbacks reach
                // this object.
                it.loadAd()
            }
        } else {
            interstitial = MaxInterstitialAd(adUnitId, context).also {
                it.setListener(this)
                it.setRevenueListener(this)
                it.loadAd()
            }
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The base call runs first, so the network and price are set before the request hears that
        // content is loaded.
        super.onAdLoaded(ad)
        (adRequest as? FullscreenRequest)?.onContentLoaded(this)
    }

    /**
     * Checks the interstitial first, then the app-open ad. It is false when neither exists, such
     * as before loadAd or after destroy.
     */
    open val isReady get() = interstitial?.isReady ?: appOpen?.isReady ?: false

    /**
     * The ad counts as expired whenever MAX does not report it ready.
     */
    override fun isExpired() = !isReady

    override fun show(listener: AdListener) {
        // With no activity, show returns without telling the listener anything.
        val activity: Activity = listener.getActivity(this) ?: return
        if (!isReady) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }
        // Only one of the two is non-null after loadAd, so only that one is shown.
        interstitial?.showAd(activity)
        appOpen?.showAd(activity)
    }

    override fun destroy() {
        // The MAX objects are destroyed and then set to null, so isReady reads false afterwards.
        super.destroy()
        interstitial?.destroy()
        appOpen?.destroy()
        interstitial = null
        appOpen = null
    }
}

/** A MAX rewarded ad; the reward reaches the listener before the close. */
class AppLovinMaxRewardedAd(adUnitId: String, format: MaxAdFormat) : AppLovinMaxAd(adUnitId, format), MaxRewardedAdListener {
    private var rewarded: MaxRewardedAd? = null

    override fun loadAd(request: AdRequestBase) {
        // The rewarded ad comes from MAX's getInstance for the unit id rather than being built
        // new. The request argument is not used.
        rewarded = MaxRewardedAd.getInstance(adUnitId, ServiceRegistry.contextService.context()).also {
            it.setListener(this)
            it.setRevenueListener(this)
            it.loadAd()
        }
    }

    /**
     * Overrides the parent check, so isExpired and show follow the rewarded ad's state.
     */
    override val isReady get() = rewarded?.isReady ?: false

    override fun show(listener: AdListener) {
        val activity = listener.getActivity(this) ?: return
        val ad = rewarded
        if (ad == null || !ad.isReady) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }
        ad.showAd(activity)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The reward is stored before the listener is told, so getRewardInfo already returns it
        // during onRewardEarned.
        AppLovinAdHelper.onUserRewarded(reward)
        listener?.onRewardEarned(this)
    }
}

/**
 * A MAX interstitial loaded as a bid: its revenue is its price, and its content is the loaded ad
 * itself.
 */
class AppLovinBidAd(request: AdLoadRequest, sdk: AppLovinSdk) : AppLovinMaxAd(request.unitId, MaxAdFormat.INTERSTITIAL), BidAd {
    /**
     * The bid response is the unit id once MAX reports the ad ready, and null before that.
     */
    override val bidResponse: String? get() = if (isReady) adUnitId else null

    override fun loadContent(request: AdRequestBase, floor: Double, code: Int) {
        // The ad is its own content, so the request is told loaded at once with no separate
        // content object.
        adRequest = request
        request.onAdLoaded(null, this)
    }
}

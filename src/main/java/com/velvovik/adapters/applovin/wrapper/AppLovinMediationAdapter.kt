/*
 * Lets MAX drive this SDK's mediation as a custom network. Each load call makes a request from
 * MAX's placement id and a BridgeLoader that owns the bridge. When mediation selects an ad, the
 * loader keeps it and hands it to the bridge. Later show calls read that loader, so a show works
 * only after a load on the same adapter instance.
 */
package com.velvovik.adapters.applovin.wrapper

import ads.AdSize
import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxAppOpenAdapter
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxNativeAdAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.velvovik.internal.content.AdLoader
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.banner.BannerSettings
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.sdk.AdFormat
import errors.AdError

/**
 * The custom network adapter that MAX makes by name for an ad unit naming it. Each load makes the
 * bridge of its format and loads through this SDK's own mediation, with the unit's placement id as
 * the CAS id; the bridge passes the loaded ad's events to MAX's listener, and a show hands it the
 * ad.
 */
class AppLovinMediationAdapter : MaxInterstitialAdapter, MaxAppOpenAdapter, MaxRewardedAdapter,
    MaxAdViewAdapter, MaxNativeAdAdapter {

    /**
     * Holds only the latest load. A new load replaces it, and show uses whatever it holds at that
     * moment.
     */
    private var loader: BridgeLoader? = null

    override fun loadInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxInterstitialAdapterListener) =
        load(parameters, AdFormat.INTERSTITIAL, activity, AppLovinInterstitialBridge(listener))

    /**
     * The show ignores MAX's parameters and listener here, because events go through the bridge
     * made at load time.
     */
    override fun showInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxInterstitialAdapterListener) =
        show(activity)

    override fun loadAppOpenAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxAppOpenAdapterListener) =
        load(parameters, AdFormat.APP_OPEN, activity, AppLovinAppOpenBridge(listener))

    override fun showAppOpenAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxAppOpenAdapterListener) =
        show(activity)

    override fun loadRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxRewardedAdapterListener) =
        load(parameters, AdFormat.REWARDED, activity, AppLovinRewardedBridge(listener))

    override fun showRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxRewardedAdapterListener) =
        show(activity)

    override fun loadAdViewAd(parameters: MaxAdapterResponseParameters, format: MaxAdFormat, activity: Activity?, listener: MaxAdViewAdapterListener) {
        // MREC maps to MEDIUM_RECTANGLE. BANNER, LEADER and any other view format map to BANNER.
        val adFormat = if (format == MaxAdFormat.MREC) AdFormat.MEDIUM_RECTANGLE else AdFormat.BANNER
        load(parameters, adFormat, activity, AppLovinBannerBridge(listener, adFormat))
        // load has just assigned loader, so the non-null assertion holds. LEADER keeps the BANNER
        // format and sets LEADERBOARD as the request's size.
        if (format == MaxAdFormat.LEADER) (loader!!.request as BannerSettings).setSize(AdSize.LEADERBOARD)
    }

    override fun loadNativeAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxNativeAdAdapterListener) =
        load(parameters, AdFormat.NATIVE, activity, AppLovinNativeBridge(listener))

    private fun load(parameters: MaxAdapterResponseParameters, format: AdFormat, activity: Activity?, bridge: AppLovinAdapterBridge) {
        // MAX's third-party placement id becomes the id this SDK's request loads with.
        val request = MediationFactory.createRequest(format, parameters.thirdPartyAdPlacementId)
        // The activity may be null, as MAX passes it to load.
        loader = BridgeLoader(request, bridge).also { it.performLoad(activity) }
    }

    private fun show(activity: Activity) {
        // Without a load first, show does nothing and MAX hears nothing.
        val loader = loader ?: return
        // With no selected ad yet, or after a failed load, MAX is told the display failed with
        // AD_DISPLAY_FAILED.
        val ad = loader.ad ?: return loader.bridge.onAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED)
        loader.bridge.show(activity, ad)
    }
}

/** Loads one ad of the request through the mediation and hands it to the bridge; no reload of its own. */
private class BridgeLoader(request: AdRequestBase, val bridge: AppLovinAdapterBridge) : AdLoader(null, request) {
    /**
     * Set only when mediation selects an ad; it stays null after a load error.
     */
    var ad: AdCore? = null

    init {
        // Auto reload is off, so each loader makes one load and a new one needs a new load call
        // from MAX.
        canAutoReload = false
    }

    override fun onAdSelected(request: AdLoadRequest, ad: AdCore) {
        this.ad = ad
        // The bridge gets the request and ad when the ad is selected, because onAdLoaded below
        // does nothing.
        bridge.prepareAd(request, ad)
    }

    override fun onAdLoaded(ad: AdCore) {}

    override fun onLoadError(error: AdError) {
        // Every load error reaches MAX as NO_FILL, with this SDK's error code and message attached
        // as the third-party details.
        bridge.onAdLoadFailed(MaxAdapterError(MaxAdapterError.NO_FILL.code, MaxAdapterError.NO_FILL.message, error.code, error.message))
    }
}

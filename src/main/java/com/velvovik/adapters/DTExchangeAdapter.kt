/*
 * Connects the DT Exchange SDK to the mediation unit. initAds starts the SDK with this adapter as
 * its listener, and the SDK reports back through onFyberMarketplaceInitialized, which passes
 * success or failure to config. The loadAd overloads only build the ad objects.
 */
package com.velvovik.adapters

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.velvovik.adapters.dtexchange.DTExchangeBannerAd
import com.velvovik.adapters.dtexchange.DTExchangeFullscreenAd
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.RewardedRequest
import errors.AdError

/**
 * DT Exchange: initialises the SDK with the unit's app id; a banner spot serves banners, a
 * full-screen spot interstitials and rewarded ads (a bid's markup loads into its spot).
 */
open class DTExchangeAdapter : MediationUnit(), OnFyberMarketplaceInitializedListener {

    override fun initAds(request: InitRequest) {
        // Every InitRequest given here must be an AdapterInitializer, or the cast throws
        // ClassCastException.
        request as AdapterInitializer
        // Without an app id the SDK is not started, and config hears nothing from here.
        val appId = request.requireAppId ?: return
        InneractiveAdManager.initialize(contextService.getContext(), appId, this)
    }

    override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus) {
        // Any status other than SUCCESSFULLY becomes an AdError with code 0, using the status name
        // as its message.
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) config.onInitSuccess()
        else config.onError(AdError(0, status.name))
    }

    /**
     * Reads the SDK's own state rather than keeping a flag in this adapter.
     */
    override val isInitialized: Boolean get() = InneractiveAdManager.isInitialized()

    override val sdkVersion: String get() = InneractiveAdManager.getVersion()

    /**
     * Interstitials and rewarded ads share one fullscreen class that takes the request's bid
     * response. The banner overload below passes only the unit id.
     */
    override fun loadAd(request: InterstitialRequest): MediationAd? = DTExchangeFullscreenAd(request.unitId, request.bidResponse)

    override fun loadAd(request: RewardedRequest): MediationAd? = DTExchangeFullscreenAd(request.unitId, request.bidResponse)

    override fun loadAd(request: MediationRequest): MediationAd? = DTExchangeBannerAd(request.unitId)
}

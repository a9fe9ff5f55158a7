/*
 * Connects the ironSource SDK to the mediation unit. initAds starts the SDK with this adapter as
 * its listener, and completion is passed to config. Each loadAd overload picks an ad class from
 * the request's source and unit id. Only the Core banner path builds and loads its view here,
 * wiring the request, layout and listener before calling loadAd.
 */
package com.velvovik.adapters

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.velvovik.adapters.ironsource.BannerDemandOnlyListener
import com.velvovik.adapters.ironsource.InterstitialDemandOnlyListener
import com.velvovik.adapters.ironsource.RewardedVideoDemandOnlyListener
import com.velvovik.adapters.ironsource.core.CoreBannerAd
import com.velvovik.adapters.ironsource.core.CoreInterstitialAd
import com.velvovik.adapters.ironsource.core.CoreRewardedAd
import com.velvovik.adapters.ironsource.core.LevelPlayBannerAdapter
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.RewardedRequest

/**
 * ironSource: starts the SDK with the unit's app key. A "Core" unit loads LevelPlay ads of its ad
 * unit ids; any other unit loads demand-only ads of its instance ids.
 */
open class IronSourceAdapter : MediationUnit(), InitializationListener {

    override fun initAds(request: InitRequest) {
        // Every InitRequest given here must be an AdapterInitializer, or the cast throws
        // ClassCastException.
        request as AdapterInitializer
        // Without an app key the SDK is not started, and config is not told anything.
        val appKey = request.requireAppId ?: return
        // contextService must be a ServiceContext for the cast to hold.
        IronSource.init((contextService as ServiceContext).context(), appKey, this)
    }

    override fun onInitializationComplete() {
        // Only a completed init reaches config from this class. No failure path is handled here.
        config.onInitSuccess()
    }

    override val isInitialized: Boolean get() = IronSource.isInitialized()

    override val sdkVersion: String get() = IronSource.getSDKVersion()

    override fun loadAd(request: InterstitialRequest): MediationAd? {
        // The match is exact and case-sensitive, so "core" or "Core " takes the demand-only path.
        if (request.source == "Core") return CoreInterstitialAd(request)
        return InterstitialDemandOnlyListener.DemandOnlyInterstitialAd(request.unitId)
    }

    override fun loadAd(request: RewardedRequest): MediationAd? {
        if (request.source == "Core") return CoreRewardedAd(request)
        return RewardedVideoDemandOnlyListener.DemandOnlyRewardedVideoAd(request.unitId)
    }

    /** A Core banner with an ad unit id is a LevelPlay banner view; without one, the SDK's banner layout. */
    override fun loadAd(request: MediationRequest): MediationAd? {
        if (request.source != "Core") return BannerDemandOnlyListener.DemandOnlyBannerAd(request.unitId)
        // An empty unit id falls back to a CoreBannerAd built with no arguments.
        if (request.unitId.isEmpty()) return CoreBannerAd()
        val ad = LevelPlayBannerAdapter()
        // The request is stored on the adapter before the view exists, so it is already set when
        // the load starts below.
        ad.loadCallback = request
        ad.bannerView = LevelPlayBannerAdView((contextService as ServiceContext).context(), request.unitId)
        // An adaptive size gets the request's adaptive layout params; any other size gets the
        // plain ones.
        ad.bannerView.layoutParams =
            if (request.adSize.isAdaptive) request.createAdaptiveLayoutParams() else request.createLayoutParams()
        // The listener is attached before loadAd, so the view has it in place from the first load
        // event.
        ad.bannerView.setBannerListener(ad)
        ad.bannerView.loadAd()
        // Returns right away; the banner view carries on loading after this returns.
        return ad
    }
}

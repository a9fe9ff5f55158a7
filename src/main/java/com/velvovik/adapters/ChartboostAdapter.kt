/*
 * Connects the mediation to Chartboost. initAds starts the SDK with this object as its
 * StartCallback, and onStartCompleted reports the outcome to the unit's config. Every format's
 * load returns a ChartboostAd built with a Mediation descriptor.
 */
package com.velvovik.adapters

import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.callbacks.StartCallback
import com.velvovik.adapters.chartboost.ChartboostAd
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.services.ServiceContext
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.RewardedRequest
import errors.AdError

/**
 * Chartboost: starts the SDK with the unit's app id and signature; one ChartboostAd serves the
 * banner, interstitial and rewarded loads of a location (the unit's id of the format).
 */
open class ChartboostAdapter : MediationUnit(), StartCallback {

    /**
     * A new descriptor is built on each read, named by the registry's internal mediation name.
     */
    private val mediation get() = Mediation(ServiceRegistry.mediation.getInternalName())

    override fun initAds(request: InitRequest) {
        request as AdapterInitializer
        // A null app id ends init here, so the SDK is never started.
        val appId = request.requireAppId ?: return
        Chartboost.startWithAppId((contextService as ServiceContext).context(), appId, request.getString("signature") ?: "", this)
    }

    override fun onStartCompleted(error: Exception?) {
        // A failed start is reported with code 0 and the exception's message.
        if (error == null) config.onInitSuccess() else config.onError(AdError(0, error.message))
    }

    /**
     * Initialization follows the SDK's own started state, not a local flag.
     */
    override val isInitialized: Boolean get() = Chartboost.isSdkStarted()

    override val sdkVersion: String get() = Chartboost.getSDKVersion()

    override fun loadAd(request: InterstitialRequest): MediationAd? = ChartboostAd(request, mediation)

    override fun loadAd(request: RewardedRequest): MediationAd? = ChartboostAd(request, mediation)

    override fun loadAd(request: MediationRequest): MediationAd? = ChartboostAd(request, mediation)
}

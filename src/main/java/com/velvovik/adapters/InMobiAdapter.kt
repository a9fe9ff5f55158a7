package com.velvovik.adapters

import app.dispatch.MultiSwitchRunnable
import com.inmobi.sdk.InMobiSdk
import com.velvovik.adapters.inmobi.InMobiBannerAgent
import com.velvovik.adapters.inmobi.InMobiInterstitialAgent
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.sdk.base.Scheduler

/**
 * InMobi: starts the SDK with the unit's account id; each format's placement id (a number) is the
 * unit's id of the format. A banner agent serves banners, an interstitial agent interstitials and
 * rewarded ads. A failed start is reported through the merged runner's kind 14.
 */
open class InMobiAdapter : MediationAdapter(), InMobiSdk.InitListener {

    override fun initAds(request: InitRequest) {
        request as AdapterInitializer
        val accountId = request.requireAppId ?: return
        InMobiSdk.init(contextService.getContext(), accountId, this)
    }

    override fun onInitComplete(error: Throwable?) {
        if (error == null) onInitCompleted(null) else Scheduler.main(0, MultiSwitchRunnable(14, this, error))
    }

    override val isInitialized: Boolean get() = InMobiSdk.isInitialized()

    override val versionAndVerify: String get() = InMobiSdk.getVersion()

    override fun loadAd(request: InterstitialRequest): MediationAd? = InMobiInterstitialAgent(request.unitId.toLong(), null)

    override fun loadAd(request: RewardedRequest): MediationAd? = InMobiInterstitialAgent(request.unitId.toLong(), null)

    override fun loadAd(request: MediationRequest): MediationAd? = InMobiBannerAgent(request.unitId.toLong(), null)
}

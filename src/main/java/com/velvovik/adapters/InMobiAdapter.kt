package com.velvovik.adapters

import app.dispatch.MultiSwitchRunnable
import ads.AdSize
import com.inmobi.sdk.InMobiSdk
import com.velvovik.adapters.inmobi.InMobiBiddingAgent
import com.velvovik.adapters.inmobi.InMobiBannerAgent
import com.velvovik.adapters.inmobi.InMobiInterstitialAgent
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.sdk.AdFormat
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

    /**
     * InMobi bids through its own SDK: the format's agent, held as the bid's NativeBid, preloads the
     * placement's ad and its fetch is the bid; once the bid wins, the agent loads what it preloaded.
     * None for native ads or without the format's placement id.
     */
    override fun initBidding(adType: Int, info: AgentSettings, size: AdSize?): BidResponse? {
        val key = AdFormat.values().firstOrNull { it.flag == adType && it != AdFormat.NATIVE }?.key ?: return null
        val unit = info as AdUnit
        val adId = (unit.getSetting("${key}_PlacementID") ?: unit.getSetting("${key}_id"))?.toLongOrNull() ?: return null
        val bidding = InMobiBiddingAgent(info.sourceId, info, adId)
        bidding.NativeBid = if (adType == 1) InMobiBannerAgent(adId, bidding) else InMobiInterstitialAgent(adId, bidding)
        return bidding
    }
}

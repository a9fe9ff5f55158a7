/*
 * Acts as the InMobi bid source. loadAd starts a preload on the ad agent held as NativeBid, which
 * must implement InMobiStartListener or the cast throws. That agent's listener then reports the
 * fetch outcome back through onAdFetched or notifyResult, which become bid success or failure on
 * the base class.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.AgentSettings
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.bidding.BidParseResult
import com.velvovik.mediation.bidding.BidResponse
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import android.content.Context
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry

internal class InMobiBiddingAgent(
    id: Int,
    settings: AgentSettings,
    val adId: Long
) : BidResponse(adId.toString(), id, settings) {

    /** The bid is the preload of the agent held as NativeBid: its fetch reports to onAdFetched. */
    override fun loadAd(request: AdRequestBase) {
        (NativeBid as InMobiStartListener).startLoad(ServiceRegistry.contextService.getContext(), this)
    }

    fun onAdFetched(agent: MediationAd, info: AdMetaInfo) {
        // Fetch results from any agent other than the current NativeBid are ignored.
        if ((NativeBid as? MediationAd) == agent) {
            notifyResult(info, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_ERROR))
        }
    }

    /**
     * A non-null info means success, and the bid value is parsed into bidResult before
     * notifyBidSuccess. A null info fails the bid with the status mapped through toAdError.
     */
    fun notifyResult(info: AdMetaInfo?, status: InMobiAdRequestStatus) {
        if (info != null) {
            val creativeID = info.bidInfo.optString("adSourceName", "InMobi")
            this.bidResult = BidParseResult(info.bid)
            notifyBidSuccess()
        } else {
            notifyBidFailed(status.toAdError())
        }
    }

    /**
     * Implemented by the banner and interstitial agents so that loadAd can start their preload.
     */
    interface InMobiStartListener {
        fun startLoad(context: Context, bidding: InMobiBiddingAgent?)
    }
}

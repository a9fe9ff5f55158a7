/*
 * Loads a Bigo rewarded video for one slot with this adapter as the load listener; createAd wraps
 * the result as BigoRewardedAd and setAd attaches it to the FullscreenRequest.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.FullscreenRequest

import app.ads.MediationHelper

import org.json.JSONException

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardedAdapter(placementId: String) : BigoAdapterBase(placementId, 0) {

    /**
     * A loaded Ad of any other type makes the cast throw.
     */
    override fun createAd(ad: Ad): AdCore = BigoRewardedAd(ad as RewardVideoAd, getUnitId())

    override fun setAd(request: AdRequestBase, ad: AdCore) {
        (request as FullscreenRequest).setAd(ad as BigoRewardedAd)
    }

    @Throws(JSONException::class)
    override fun loadAd(request: AdRequestBase) {
        // Stored before the loader starts so it is set when load callbacks arrive.
        this.request = request
        RewardVideoAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(MediationHelper.buildMediationExt(request))
            .build()
            .loadAd(RewardVideoAdRequest.Builder().apply {
                withSlotId(getUnitId())
                val response = request.bidResponse
                // Null or empty bid responses are left out, so the load proceeds without a bid.
                if (response.isNullOrEmpty().not()) {
                    withBid(request.bidResponse)
                }
            }.build())
    }
}

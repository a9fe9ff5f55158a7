/*
 * Loads a Bigo banner for one slot and wraps the result: loadAd builds the request with this
 * adapter as load listener, createAd wraps the returned Ad as BigoBannerAd and setAd attaches it
 * to the MediationRequest.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.MediationRequest

import app.ads.MediationHelper

import org.json.JSONException

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerAdapter(placementId: String) : BigoAdapterBase(placementId, 0) {

    /**
     * Any Ad that is not a BannerAd makes the cast throw.
     */
    override fun createAd(ad: Ad): AdCore = BigoBannerAd(ad as BannerAd, getUnitId())

    override fun setAd(request: AdRequestBase, ad: AdCore) {
        (request as MediationRequest).setBannerAd(ad as BigoBannerAd)
    }

    @Throws(JSONException::class)
    override fun loadAd(request: AdRequestBase) {
        // Stored before the loader starts, so it is already set when load callbacks arrive.
        this.request = request
        BannerAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(MediationHelper.buildMediationExt(request))
            .build()
            .loadAd(BannerAdRequest.Builder().apply {
                withSlotId(getUnitId())
                withAdSizes(
                    if (request is MediationRequest && request.getLayoutMode() == 2) {
                        AdSize.MEDIUM_RECTANGLE
                    } else AdSize.BANNER
                )
                val response = request.bidResponse
                // A null or empty bid response is skipped, so the load goes out without a bid.
                if (response.isNullOrEmpty().not()) {
                    withBid(request.bidResponse)
                }
            }.build())
    }
}

/*
 * Loads a Bigo interstitial for one slot with this adapter as load listener; createAd wraps the
 * result as BigoInterstitialAd and setAd puts it on the FullscreenRequest.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.FullscreenRequest

import app.ads.MediationHelper

import org.json.JSONException

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class BigoInterstitialAdapter(placementId: String) : BigoAdapterBase(placementId, 0) {

    /**
     * Throws if the loaded Ad is not an InterstitialAd.
     */
    override fun createAd(ad: Ad): AdCore = BigoInterstitialAd(ad as InterstitialAd, getUnitId())

    override fun setAd(request: AdRequestBase, ad: AdCore) {
        (request as FullscreenRequest).setAd(ad as BigoInterstitialAd)
    }

    @Throws(JSONException::class)
    override fun loadAd(request: AdRequestBase) {
        // Set before loading so it is in place when load callbacks arrive.
        this.request = request
        InterstitialAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(MediationHelper.buildMediationExt(request))
            .build()
            .loadAd(InterstitialAdRequest.Builder().apply {
                withSlotId(getUnitId())
                val response = request.bidResponse
                // A bid is attached only when the response is non-null and non-empty.
                if (response.isNullOrEmpty().not()) {
                    withBid(request.bidResponse)
                }
            }.build())
    }
}

/*
 * Loads a Bigo splash ad for one slot, adding the app's logo and name to the request; createAd
 * wraps the result as BigoSplashAd and setAd attaches it to the FullscreenRequest.
 */
package com.velvovik.adapters.bigo

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.FullscreenRequest

import app.ads.MediationHelper

import org.json.JSONException

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class BigoSplashAdapter(placementId: String) : BigoAdapterBase(placementId, 0) {

    override fun createAd(ad: Ad): AdCore = BigoSplashAd(ad as SplashAd, getUnitId())

    override fun setAd(request: AdRequestBase, ad: AdCore) {
        (request as FullscreenRequest).setAd(ad as BigoSplashAd)
    }

    @Throws(JSONException::class)
    override fun loadAd(request: AdRequestBase) {
        // Stored before loading so it is set when load callbacks arrive.
        this.request = request
        SplashAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(MediationHelper.buildMediationExt(request))
            .build()
            .loadAd(SplashAdRequest.Builder().apply {
                withSlotId(getUnitId())
                // applicationInfo.logo is a resource id, 0 when the manifest sets no logo.
                withAppLogo(ServiceRegistry.contextService.getAppContext().applicationInfo.logo)
                withAppName(request.appInfo.appName)
                val response = request.bidResponse
                // Only a non-null, non-empty bid response is attached.
                if (response.isNullOrEmpty().not()) {
                    withBid(request.bidResponse)
                }
            }.build())
    }
}

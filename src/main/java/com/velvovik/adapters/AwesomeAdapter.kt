package com.velvovik.adapters

import com.velvovik.adapters.awesome.AwesomeAdAdapter
import com.velvovik.adapters.awesome.AwesomeBannerAd
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit
import com.velvovik.mediation.core.RewardedRequest

/**
 * SuperAwesome: each ad starts the SDK with the app itself, so init only reports success. A
 * unit's id of a format is the numeric placement (0 when it is not a number, which the ad
 * rejects). Interstitials load through the SDK's interstitial, rewarded ads through its video
 * ad (rewarded at the video's end), banners in its banner view.
 */
open class AwesomeAdapter : MediationUnit() {

    private var initialized = false

    override fun initAds(request: InitRequest) {
        initialized = true
        (request as AdapterInitializer).onInitSuccess()
    }

    override val isInitialized: Boolean get() = initialized

    private val AdLoadRequest.placementId get() = unitId.toIntOrNull() ?: 0

    override fun loadAd(request: InterstitialRequest): MediationAd? = AwesomeAdAdapter(request.placementId, false, false)

    override fun loadAd(request: RewardedRequest): MediationAd? = AwesomeAdAdapter(request.placementId, true, true)

    override fun loadAd(request: MediationRequest): MediationAd? = AwesomeBannerAd(request.placementId)
}

package com.velvovik.adapters

import com.velvovik.adapters.bigo.BigoBannerAdapter
import com.velvovik.adapters.bigo.BigoInterstitialAdapter
import com.velvovik.adapters.bigo.BigoRewardedAdapter
import com.velvovik.adapters.bigo.BigoSplashAdapter
import com.velvovik.mediation.core.AppOpenRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.RewardedRequest

/**
 * Bigo: the unit needs its app id; each format loads from the slot of its unit id. The loaders
 * start with their slot, so init only checks the app id. Banners, interstitials, rewarded ads and
 * app-open splashes are served.
 */
open class BigoAdapter : AppIdAdapter() {

    /** The version the mediation's ext names for the adapter. */
    override val adapterVersion: String get() = "5.3.0.0"

    override fun loadAd(request: InterstitialRequest): MediationAd? = BigoInterstitialAdapter(request.unitId)

    override fun loadAd(request: RewardedRequest): MediationAd? = BigoRewardedAdapter(request.unitId)

    override fun loadAd(request: AppOpenRequest): MediationAd? = BigoSplashAdapter(request.unitId)

    override fun loadAd(request: MediationRequest): MediationAd? = BigoBannerAdapter(request.unitId)
}

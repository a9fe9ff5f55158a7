package com.velvovik.adapters

import com.velvovik.adapters.mintegral.MintegralBannerAdapter
import com.velvovik.adapters.mintegral.MintegralInterstitialAdapter
import com.velvovik.adapters.mintegral.MintegralSplashAdapter
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.AppOpenRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest

/**
 * Mintegral: the unit needs its app id; each format's unit id is under "<format>_unit" and its
 * placement id under "<format>_id". The handlers start with their unit, so init only checks the
 * app id. Banners, interstitials and app-open splashes are served.
 */
open class MintegralAdapter : AppIdAdapter() {

    private fun placementId(request: AdLoadRequest) = request.getOption(request.format.key + "_id")?.toString()

    override fun loadAd(request: InterstitialRequest): MediationAd? =
        MintegralInterstitialAdapter(request.unitId, placementId(request))

    override fun loadAd(request: AppOpenRequest): MediationAd? =
        MintegralSplashAdapter(request.unitId, placementId(request))

    override fun loadAd(request: MediationRequest): MediationAd? =
        MintegralBannerAdapter(request.unitId, placementId(request))
}

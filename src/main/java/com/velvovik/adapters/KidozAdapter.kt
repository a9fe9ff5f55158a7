package com.velvovik.adapters

import com.velvovik.adapters.kidoz.KidozBannerAdapter
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest

/**
 * Kidoz: the unit needs its app id; a banner view of the activity on screen serves banners, its
 * unit id being the unit's label. The view loads by itself, so init only checks the app id.
 */
open class KidozAdapter : AppIdAdapter() {

    override fun loadAd(request: MediationRequest): MediationAd? = KidozBannerAdapter(request.unitId)
}

package com.velvovik.adapters

import com.velvovik.adapters.kidoz.KidozBannerAdapter
import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationUnit

/**
 * Kidoz: the unit needs its app id; a banner view of the activity on screen serves banners, its
 * unit id being the unit's label. The view loads by itself, so init only checks the app id.
 */
open class KidozAdapter : MediationUnit() {

    private var initialized = false

    override fun initAds(request: InitRequest) {
        request as AdapterInitializer
        request.requireAppId ?: return
        initialized = true
        request.onInitSuccess()
    }

    override val isInitialized: Boolean get() = initialized

    override fun loadAd(request: MediationRequest): MediationAd? = KidozBannerAdapter(request.unitId)
}

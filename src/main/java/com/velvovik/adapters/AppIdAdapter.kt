package com.velvovik.adapters

import com.velvovik.internal.content.AdapterInitializer
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.MediationUnit

/** A network whose ads start its SDK with their own unit: init only checks the unit's app id. */
abstract class AppIdAdapter : MediationUnit() {

    private var initialized = false

    override fun initAds(request: InitRequest) {
        request as AdapterInitializer
        request.requireAppId ?: return
        initialized = true
        request.onInitSuccess()
    }

    override val isInitialized: Boolean get() = initialized
}

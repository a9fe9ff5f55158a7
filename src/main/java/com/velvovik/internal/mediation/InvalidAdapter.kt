package com.velvovik.internal.mediation

import errors.AdError
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.MediationUnit

/**
 * Sentinel used where no usable adapter exists. Any attempt to read its activity class throws
 * ClassNotFoundException.
 */
internal object InvalidAdapter : MediationUnit() {

    init {
        config.name = "InvalidAdapter"
        config.error = AdError(0, "Adapter is not valid")
    }

    override val sdkVersion: String
        get() = "0"

    override val adapterVersion: String
        get() = "0.0"

    override val activityClass: Class<*>
        get() = throw ClassNotFoundException()

    override fun initAds(request: AdRequest) {
    }

}

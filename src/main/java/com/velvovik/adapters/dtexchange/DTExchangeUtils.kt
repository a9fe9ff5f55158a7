/*
 * Shared helpers that turn DT Exchange impression data and request error codes into MediationAd
 * price, impression and load-failure calls.
 */
package com.velvovik.adapters.dtexchange

import com.velvovik.mediation.MediationAd
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

internal fun handleImpression(ad: MediationAd, data: ImpressionData) {
    // Only USD pricing sets a price, multiplied by 1000; for example, 0.0025 becomes 2.5. Other
    // currencies leave the price unchanged but still report the impression.
    if (data.pricing.currency == "USD") {
        ad.price = data.pricing.value * 1000
        ad.priceAccuracy = 2
    }
    ad.notifyImpression()
}

internal fun handleError(ad: MediationAd, code: InneractiveErrorCode?) {
    // A null code is handled the same as NO_FILL, with no message. Other groups pass the code's
    // name as the message, except the not-initialized codes, which use a fixed text.
    when(code) {
        null,
        InneractiveErrorCode.NO_FILL -> {
            ad.notifyLoadFail(3, null)
        }
        InneractiveErrorCode.CONNECTION_TIMEOUT,
        InneractiveErrorCode.CONNECTION_ERROR,
        InneractiveErrorCode.LOAD_TIMEOUT,
        InneractiveErrorCode.IN_FLIGHT_TIMEOUT -> ad.notifyLoadFail(9, code.toString())
        InneractiveErrorCode.UNKNOWN_APP_ID,
        InneractiveErrorCode.INVALID_INPUT,
        InneractiveErrorCode.ERROR_CONFIGURATION_MISMATCH,
        InneractiveErrorCode.ERROR_CONFIGURATION_NO_SUCH_SPOT,
        InneractiveErrorCode.SPOT_DISABLED,
        InneractiveErrorCode.UNSUPPORTED_SPOT -> {
            ad.notifyLoadFail(10, code.toString())
        }
        InneractiveErrorCode.SDK_NOT_INITIALIZED,
        InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR -> ad.notifyLoadFail(0, "Not initialized")
        else -> ad.notifyLoadFail(0, code.toString())
    }
}

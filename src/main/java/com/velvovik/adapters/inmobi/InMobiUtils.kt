/*
 * Holds helpers used by both agents: buildExtras builds the request extras carrying the coppa
 * flag, and toAdError maps InMobi status codes onto mediation AdError values.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.internal.services.ConsentProvider
import com.inmobi.ads.InMobiAdRequestStatus
import errors.AdError
import java.util.HashMap

fun buildExtras(provider: ConsentProvider): HashMap<String, String>? {
    return try {
        HashMap<String, String>().apply {
            // The flag is "1" only when childDirected is exactly true; false or null gives "0".
            put("coppa", if (provider.childDirected == true) "1" else "0")
        }
    } catch (_: Throwable) {
        null
    }
}

fun InMobiAdRequestStatus.toAdError(): AdError {
    return when (statusCode) {
        // A null status code is treated like INTERNAL_ERROR and NO_FILL, and all three become a
        // no-fill.
        null,
        InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR,
        InMobiAdRequestStatus.StatusCode.NO_FILL -> AdError.NO_FILL
        InMobiAdRequestStatus.StatusCode.REQUEST_INVALID,
        InMobiAdRequestStatus.StatusCode.MISSING_REQUIRED_DEPENDENCIES,
        InMobiAdRequestStatus.StatusCode.MONETIZATION_DISABLED,
        InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR -> AdError(10, message)
        // Timing and connectivity cases become a network error; for example, REPETITIVE_LOAD maps
        // to AdError.NETWORK_ERROR.
        InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE,
        InMobiAdRequestStatus.StatusCode.REQUEST_TIMED_OUT,
        InMobiAdRequestStatus.StatusCode.LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING,
        InMobiAdRequestStatus.StatusCode.GET_SIGNALS_CALLED_WHILE_LOADING,
        InMobiAdRequestStatus.StatusCode.REPETITIVE_LOAD,
        InMobiAdRequestStatus.StatusCode.EARLY_REFRESH_REQUEST -> AdError.NETWORK_ERROR
        InMobiAdRequestStatus.StatusCode.AD_NO_LONGER_AVAILABLE -> AdError.INTERNAL_ERROR
        else -> AdError(0, message)
    }
}

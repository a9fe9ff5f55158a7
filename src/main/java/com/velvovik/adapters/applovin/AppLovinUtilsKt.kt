/*
 * Helpers for the MAX mediation path: they read per-format extra key lists from a request and
 * translate MAX load errors to the shared AdError. They also work out which network served a
 * loaded ad. networkId first asks the ad itself for its adapter class name and falls back to the
 * waterfall. It then turns that class name into a network id.
 */
package com.velvovik.adapters.applovin

import android.util.Log
import com.applovin.impl.u2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.format
import errors.AdError

/**
 * The extra is a ';'-separated list stored under a key that includes the format name; e.g. "a;b"
 * gives ["a", "b"], and a missing extra gives null.
 */
val AdRequest.trueExtraKeys: List<String>?
    get() = getExtra("${format.name}_extra_keys_true")?.split(";")

val AdRequest.falseExtraKeys: List<String>?
    get() = getExtra("${format.name}_extra_keys_false")?.split(";")

fun mapLoadError(error: MaxError): AdError {
    return when (error.code) {
        204 -> AdError.NO_FILL

        -1009, -1000 -> AdError.NO_CONNECTION

        -1001 -> AdError.TIMEOUT

        -5213 -> AdError.NOT_READY

        -24 -> AdError(1, null)

        -23 -> AdError(12, null)

        -5001 -> {
            // Code -5001 counts as no fill only when its message starts with "MAX"; any other
            // message is passed through with code 0.
            if (error.message.startsWith("MAX")) AdError.NO_FILL else AdError(0, error.message)
        }

        -5602 -> AdError(1, error.message)

        -5603 -> AdError(10, "Ad Unit ID is invalid or disabled")

        -1 -> {
            // For -1, a message starting with "Disabled ad format" yields code 10 instead of 0.
            val isDisabled = error.message.startsWith("Disabled ad format")
            AdError(if (isDisabled) 10 else 0, error.message)
        }
        else -> AdError(0, error.message)
    }
}

val MaxAd.networkId: Int
    get() {
        var className: String? = null
        val baseAd = this as? u2_2
        if (baseAd != null) {
            // Any throwable from the lookup is treated as no class name, so resolution moves on to
            // the waterfall.
            className = try {
                baseAd.b()
            } catch (e: Throwable) {
                null
            }
            // Names without the "MediationAdapter" suffix are discarded, because the substring
            // below assumes that suffix is present.
            if (className != null && !className.endsWith("MediationAdapter")) {
                className = null
            }
            if (className == null && ServiceRegistry.isDebug()) {
                Log.e("CAS.AI_C", "Failed to get adapter class name")
            }
        }
        if (className == null) {
            // As a fallback, the adapter of the first waterfall response in the loaded state is
            // used, with the same suffix rule.
            className = waterfall?.networkResponses?.firstOrNull {
                it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED
            }?.mediatedNetwork?.adapterClassName?.takeIf { it.endsWith("MediationAdapter") }
        }
        if (className == null) {
            if (ServiceRegistry.isDebug()) Log.w("CAS.AI_C", "(DEBUG) Not found adapter for loaded ad: $networkName")
            // With no adapter found, 5 is returned, the same id as for "AppLovin".
            return 5
        }
        // Strip the package and the "MediationAdapter" suffix (16 chars)
        val networkName = className.substring(className.lastIndexOf('.') + 1, className.length - 16)
        if (ServiceRegistry.isDebug()) Log.d("CAS.AI_C", "(DEBUG) Found network: $networkName")

        // Some networks have two accepted names that map to one id; any unlisted name is logged
        // and returns 32.
        return when (networkName) {
            "Google" -> 0
            "GoogleAdManager" -> 30
            "Facebook" -> 9
            "Mintegral" -> 23
            "UnityAds" -> 4
            "Chartboost" -> 3
            "Vungle" -> 1
            "AppLovin" -> 5
            "IronSource" -> 14
            "MyTarget" -> 12
            "Inneractive" -> 11
            "InMobi" -> 10
            "StartApp" -> 7
            "HyprMX" -> 16
            "Yandex" -> 15
            "Smaato" -> 18
            "BigoAds", "MDBigoAds" -> 19
            "Madex" -> 21
            "Ogury", "OguryPresage" -> 20
            "ByteDance", "Pangle" -> 24
            "YsoNetwork", "ALYsoNetwork" -> 25

            else -> {
                Log.w("CAS.AI_C", "Loaded custom network: $networkName")
                32
            }
        }
    }

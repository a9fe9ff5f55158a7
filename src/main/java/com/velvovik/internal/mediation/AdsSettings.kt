/*
 * Holds ad settings and, when remote settings are applied, takes the trial ad-free interval from
 * the remote JSON.
 */
package com.velvovik.internal.mediation

import android.util.Log
import ads.RemoteConfigListener
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.LogTagProvider
import java.util.HashSet

internal class AdsSettings : RemoteConfigListener, AdLifecycle, LogTagProvider {

    val enabled = true
    val items = HashSet<Any>()
    val defaultAdFreeSec = 30
    val maxRetries = 2

    /**
     * Starts at 0 and changes only through applyRemoteSettings.
     */
    var adFreeIntervalSec = 0
        private set

    override val logTag: String
        get() = "AdsSettings"

    override fun applyRemoteSettings(adapter: MainAdAdapter) {
        // Without remote JSON the interval keeps its value.
        val json = adapter.remoteData.json ?: return
        // -1 marks a missing key: "trialAdFreeSec": 120 sets the interval to 120, while an absent
        // key changes nothing.
        val adFree = json.optInt("trialAdFreeSec", -1)
        if (adFree > -1) {
            adFreeIntervalSec = if (adFree < 0) 0 else adFree
            if (ServiceRegistry.enableLogging) {
                Log.println(Log.DEBUG, "CAS.AI", "AdsSettings: Trial Ad Free interval = $adFreeIntervalSec")
            }
            if (ServiceRegistry.enableLogging) {
                Log.println(
                    Log.DEBUG, "CAS.AI", "AdsSettings: [Remote Settings] " +
                            "Trial Ad Free interval changed to $adFree sec"
                )
            }
        }
    }

}

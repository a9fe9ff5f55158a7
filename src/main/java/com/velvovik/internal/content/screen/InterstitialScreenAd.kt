/*
 * Adds a minimum interval between interstitial shows on top of the shared ScreenAd flow. Each
 * close stamps the shared lastCloseTime, and getWaitTime, which show checks first, measures the
 * remaining delay from that stamp.
 */
package com.velvovik.internal.content.screen

import android.util.Log
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdCore
import com.velvovik.sdk.AdFormat
import com.velvovik.mediation.getLogTag

class InterstitialScreenAd(format: AdFormat, casId: String) : ScreenAd(format, casId) {

    var remoteMinInterval = 0
    var fallbackInterval = 0

    override fun onAdClosed(ad: AdCore) {
        // lastCloseTime lives in the ScreenAd companion, so this stamp is shared by every
        // instance.
        ScreenAd.lastCloseTime.set(System.currentTimeMillis())
        super.onAdClosed(ad)
    }

    /**
     * Returns milliseconds. A remote interval of -1 falls back to fallbackInterval; with a
     * fallback of 30 and a close 10 s ago, the wait is 20000 and the larger of that and the global
     * delay is returned.
     */
    override fun getWaitTime(): Int {
        val globalDelay = ServiceRegistry.getMinWaitTime()
        var intervalInSeconds = remoteMinInterval
        if (intervalInSeconds <= -1) {
            intervalInSeconds = fallbackInterval
            if (intervalInSeconds == -1) {
                intervalInSeconds = 0
            }
        }
        if (intervalInSeconds > 0) {
            val nextAvailableTime = ScreenAd.lastCloseTime.get() + intervalInSeconds * 1000L
            val waitTime = nextAvailableTime - System.currentTimeMillis()
            if (waitTime > 0) {
                return maxOf(globalDelay, waitTime.toInt())
            }
        }
        return globalDelay
    }

    override fun selectLoader(mainAdapter: MainAdAdapter) {
        super.selectLoader(mainAdapter)
        remoteMinInterval = mainAdapter.initConfig.interstitialInterval
        if (remoteMinInterval > 0 && ServiceRegistry.debugMode) {
            Log.d("CAS.AI", "${getLogTag()}: Min interval locked to $remoteMinInterval by remote configuration")
        }
    }
}

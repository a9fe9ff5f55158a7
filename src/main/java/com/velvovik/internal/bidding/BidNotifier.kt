/*
 * Binds itself as the response callback of a parsed bid unit when run, then logs the service reply
 * for that unit.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.services.ResponseCallback
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.internal.services.ServiceResponse
import com.velvovik.mediation.bidding.BidResponse
import org.json.JSONObject

internal class BidNotifier(
    @JvmField val bidPriority: Int,
    @JvmField val bidPrice: Double,
    @JvmField val unit: BidResponse?
) : Runnable, ResponseCallback {

    fun logResponse(json: JSONObject?) {
        // Nothing is logged without a unit, a JSON body or verbose logging.
        val source = unit ?: return
        if (json == null || !ServiceRegistry.verboseLoggingEnabled) return
        Log.println(Log.VERBOSE, "CAS.AI", "${source.logTag}: Notice response: $json")
    }

    fun processUnit(unit: BidResponse) {
        try {
            if (unit.parseResult != null) unit.bind(this)
        } catch (e: Throwable) {
            logResponse(JSONObject().put("error", e.toString()))
        }
    }

    override fun run() {
        unit?.let { processUnit(it) }
    }

    override fun onBidResponse(response: ServiceResponse) {
        // The elvis covers the whole put chain, so only a missing body becomes an error object
        // carrying the code.
        logResponse(response.body() ?: JSONObject()
            .put("error", response.error.toString())
            .put("code", response.code))
    }
}

package com.velvovik.internal.services

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/** The answer of an HTTP call: its status code (0 without an answer), its error and its body. */
class HttpResponse(@JvmField val code: Int, @JvmField val error: Throwable?, @JvmField val body: ByteArray?)

/** Told the answer of an HTTP call. */
interface TrackingCallback {
    fun onResponse(response: HttpResponse)
}

/** A notice: a call whose answer is not read. */
typealias TrackingCall = LossNoticeTask

/**
 * Runs the call of the builder on the calling thread and tells the callback its answer.
 */
class HttpCallTask(
    private val builder: Request.Builder,
    private val callback: TrackingCallback?,
    private val request: Any?,
    private val retry: Boolean
) : Runnable {
    override fun run() {
        val response = try {
            client.newCall(builder.build()).execute().use { HttpResponse(it.code, null, it.body?.bytes()) }
        } catch (e: Throwable) {
            HttpResponse(0, e, null)
        }
        try {
            callback?.onResponse(response)
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "Service: Response callback failed: $e")
        }
    }

    companion object {
        @JvmField
        val client: OkHttpClient = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
    }
}

/*
 * Runs jobs on its Looper's thread. schedule runs or posts short delays at once and sends longer
 * ones as messages whose arg1 holds the delay; dispatchMessage hands that delay back to execute,
 * which sends an active Cancelable job again after it runs. A failing job is logged and reported
 * as a service event, except in demo ad mode, where the exception propagates.
 */
package com.velvovik.internal.threads

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.ExceptionAdError
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.services.ServiceEvent
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.base.Cancelable
import com.velvovik.sdk.base.Scheduler

class JobHandler(
    looper: Looper
) : Handler(looper) {

    fun schedule(delay: Int, action: Runnable): Cancelable? {
        // Under 50 ms nothing is tracked: a delay below 1 on this Looper's own thread runs at
        // once, any other goes to Handler.post, and null is returned.
        if (delay < 50) {
            if (delay < 1 && looper == Looper.myLooper()) {
                execute(0, action)
            } else {
                post(action)
            }
            return null
        }
        // A Cancelable action is bound to this handler and returned itself; any other gets a
        // HandlerJob wrapper, while the message still carries the original action.
        val job = if (action is Cancelable) {
            action.setHandler(this)
            action
        } else {
            HandlerJob(action, this)
        }
        val message = Message.obtain(this, action)
        message.arg1 = delay
        try {
            if (sendMessageDelayed(message, delay.toLong())) {
                return job
            }
            Log.println(Log.ERROR, "CAS.AI", "Service: Send job failed. See warnings for information")
        } catch (e: IllegalStateException) {
            BidJsonHelper.printLog(Log.ERROR, "Service: Send job failed", ": " + Log.getStackTraceString(e))
        }
        return null
    }

    operator fun invoke(delay: Int, action: Runnable) = schedule(delay, action)
    fun post(delay: Int, action: Runnable) = schedule(delay, action)

    fun postDelayed(delay: Int, action: Runnable) = schedule(delay, action)

    fun execute(delay: Int, action: Runnable) {
        try {
            action.run()
            // E.g. an active Cancelable job sent with arg1 = 1000 is sent again with 1000, so it
            // repeats each second until it is cancelled.
            if (delay > 40 && action is Cancelable && action.isActive()) {
                schedule(delay, action)
            }
        } catch (e: Throwable) {
            if (ServiceRegistry.sdk.isDemoAdMode()) throw e
            try {
                Log.println(Log.ERROR, "CAS.AI", "Service: Job exception: ${Log.getStackTraceString(e)}")
                val event = ServiceEvent(
                    256,
                    MediationFactory.serviceSettings,
                    ExceptionAdError("Job", e),
                    0,
                    null,
                    56
                )
                Scheduler.eventHandler.post(event)
            } catch (t: Throwable) {
                // Ignored
            }
        }
    }

    /**
     * Handler's default dispatch is not called, so messages without a callback are dropped.
     */
    final override fun dispatchMessage(msg: Message) {
        msg.callback?.let { action ->
            execute(msg.arg1, action)
        }
    }

}

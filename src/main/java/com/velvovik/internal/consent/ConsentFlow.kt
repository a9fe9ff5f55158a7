/*
 * Runs a consent flow as a Runnable driven by ServiceRegistry.flowController. run() acts only
 * while this flow is the controller's current one; it calls prepare() first, then show() once
 * prepared is set. finish() decides whether the flow ends, waits for another attempt or
 * reschedules itself. switchToSimple() hands the flow's settings over to a SimpleGdprFlow.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.base.Scheduler

abstract class ConsentFlow : Runnable {

    var activity: Activity? = null

    var prepared = false
    var retryable = true
    var debugGeo: Boolean = false
    var geography: Int = 1
    var retryCount = 0

    /**
     * Falls back to the context service's activity. It calls finish(12) and returns null when
     * there is no activity, the activity has no window, it is destroyed, or a fullscreen ad is
     * showing. An activity that passes these checks is kept for later calls.
     */
    fun findActivity(): Activity? {
        var activity: Activity? = this.activity
        if (activity == null) {
            activity = ServiceRegistry.contextService.getActivity()
        }
        if (activity == null) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity is null")
            finish(12)
            return null
        }
        if (activity.window == null) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity with null windows is passed in.")
            finish(12)
            return null
        }
        if (activity.isDestroyed) {
            Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Activity is destroyed")
            finish(12)
            return null
        }
        if (ScreenAd.activeAd != null) {
            Log.println(Log.WARN, "CAS.AI", "Consent Flow: Fullscreen Ad is visible")
            finish(12)
            return null
        }
        this.activity = activity
        return activity
    }

    override fun run() {
        if (ServiceRegistry.flowController.current != this) return
        if (prepared) show() else prepare()
    }

    abstract fun prepare()

    abstract fun show()

    open fun finish(result: Int) {
        val flow = ServiceRegistry.flowController
        if (flow.current != this) return
        // With retryCount 2, the first two finish(11) calls repost run() after one second, and the
        // third ends the flow. Result 12 on a retryable flow only drops the activity, and every
        // other result ends the flow.
        if (result != 11) {
            // Retryable flow stays active and waits for the next attempt
            if (result == 12 && retryable) {
                activity = null
                return
            }
        } else if (retryCount > 0) {
            retryCount--
            Scheduler.main.postDelayed(1000, this)
            return
        }
        flow.finish(result)
        activity = null
    }

    fun switchToSimple() {
        val controller = ServiceRegistry.flowController
        if (controller.current != this) {
            return
        }
        if (this is SimpleGdprFlow) {
            controller.finish(10)
            return
        }
        controller.platform = 1
        if (ServiceRegistry.isDebug) {
            Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Create Simple GDPR platform")
        }

        val flow = SimpleGdprFlow()
        flow.activity = activity
        flow.retryable = retryable
        flow.debugGeo = debugGeo
        flow.geography = geography
        flow.retryCount = retryCount
        // The new flow must be current before run(), because run() does nothing for a flow that
        // isn't current.
        controller.current = flow
        flow.run()
    }
}

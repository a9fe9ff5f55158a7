/*
 * Base for a mediated ad that keeps a loaded flag, binds a listener once an activity is found, and
 * turns network callbacks into listener events. applyConfig copies price and source from the
 * request, then calls onConfigured. Subclasses supply onActivityReady and may override the on*
 * callbacks. A failure that arrives before any listener is bound goes to onLoadFailed instead.
 */
package com.velvovik.mediation

import errors.AdError
import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.ExceptionAdError
import com.velvovik.internal.mediation.MediationFactory
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.base.Scheduler
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import com.velvovik.mediation.api.onAdClosed

abstract class MediationAd(
    placementId: String
) : MediationAdBase(placementId, MediationFactory.emptySettings),
    ShowableAd, AdContent {

    init {
        // Starts as regular mediation; applyConfig resets it from the request's bid response.
        source = 2
    }

    @JvmField
    var loaded: Boolean = false

    @JvmField
    var rewarded: Boolean = false
    var isRewarded: Boolean
        get() = rewarded
        set(value) { rewarded = value }

    /** The ad's unit id, as a network that names it a spot reads it. */
    val spotId get() = unitId

    /** The ad's own listener, held strongly: not the weak one of [MediationAdBase]. */
    override var listener: AdListener? = null

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun isReady(): Boolean {
        return loaded
    }

    final override fun attach(listener: AdListener) {
        // Without an activity the listener is not stored and onActivityReady is not called, so the
        // attach has no effect.
        val activity = listener.findActivity(this) ?: return

        this.listener = listener
        onActivityReady(activity)
    }

    open fun prepareTarget(target: Any) {}

    abstract fun onActivityReady(activity: Activity)

    override fun applyConfig(other: AdRequestBase) {
        super.applyConfig(other)
        costPerMille = other.costPerMille
        // 1 for bidding, 2 for regular mediation
        source = if (other.bidResponse == null) 2 else 1

        // Called last, after super.applyConfig has run and the cost and source fields are set.
        onConfigured()
    }

    /** By default the ad prepares itself: onPrepare, its failure reported (the merged runner's kind 11). */
    open fun onConfigured() = app.tasks.DispatchRunnable(this, 11).run()

    open fun onPrepare() {}

    /**
     * Prepares [action] as the ad target on the main thread,
     * waiting up to 3 seconds when called from another thread.
     */
    fun runOnMainThread(action: Any?) {
        if (action == null) return
        val call = PrepareTargetCall(this, action)
        if (Scheduler.isMainThread()) {
            call.call()
        } else {
            // Off the main thread the caller blocks on a FutureTask. get throws TimeoutException
            // after 3 seconds and wraps any failure of the call in ExecutionException, while the
            // posted call may still run later.
            val wait = FutureTask(call)
            Scheduler.mainHandler.post(wait)
            wait.get(3L, TimeUnit.SECONDS)
        }
    }

    fun notifyFailed(errorCode: Int, message: String?) {
        // Before attach stores a listener, the failure goes to onLoadFailed; afterwards the
        // listener gets it as onAdFailed.
        if (listener == null) {
            onLoadFailed(AdError(errorCode, message))
        } else {
            listener?.onAdFailed(this, AdError(errorCode, message))
        }
    }

    fun notifyLoadFail(errorCode: Int, message: String?) = notifyFailed(errorCode, message)

    fun notifyShowFailed(e: Exception) {
        listener?.onAdFailed(this, ExceptionAdError("Failed to show", e))
    }

    fun notifyInvalid() {
        listener?.onAdFailed(this, AdError.INVALID)
    }

    /** A show of an ad that is not loaded. */
    fun onAdNotReady() {
        listener?.onAdFailed(this, AdError.NOT_READY)
    }

    fun notifyImpression() {
        listener?.onAdImpression(this)
    }

    fun notifyClicked() {
        listener?.onAdClicked(this)
    }

    fun notifyShown() {
        listener?.onAdShown(this)
    }

    /** Hands a view the ad is done with to prepareTarget, on the main thread. */
    fun disposeTarget(target: Any?) = runOnMainThread(target)

    override fun destroy() {
        if (ServiceRegistry.logEnabled) {
            Log.println(Log.VERBOSE, "CAS.AI", "$logTag: Destroy Ad Agent")
        }
        // Cleared before release, so isLoaded and isReady already read false while it runs.
        loaded = false
        release()
    }

    open fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
        onAdLoaded()
    }

    open fun onAdLoaded() {
        // Set before onLoadSuccess, so code reached from there sees the ad as loaded.
        loaded = true
        onLoadSuccess()
    }

    open fun onAdShown() {
        val listener = listener ?: return
        if (rewarded) {
            listener.onAdShown(this)
        } else {
            listener.onAdImpression(this)
        }
    }

    open fun onAdClicked(adSpot: InneractiveAdSpot?) = notifyClicked()
    open fun onAdClicked() = notifyClicked()
    open fun onAdImpression() = notifyImpression()
    open fun onAdClosed() {
        listener?.onAdClosed(this)
    }

    open fun onAdDismissed(adSpot: InneractiveAdSpot?) = onAdClosed()

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "$logTag: $message")
    }

    fun logIgnored(message: String) = warning(message)

    fun logError(message: String) {
        Log.println(Log.ERROR, "CAS.AI", "$logTag: $message")
    }
}

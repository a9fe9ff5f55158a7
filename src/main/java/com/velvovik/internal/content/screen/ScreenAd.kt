/*
 * Base class for full-screen ads that coordinates show, close, failure and reload across all
 * instances through the companion's activeAd, pendingTask and lastCloseTime. show runs a chain of
 * gates (wait time, app pause, connectivity, another visible ad, then a global cache lookup). If
 * an ad is ready, it marks this instance as activeAd, binds itself as the listener and shows it.
 * While this instance is active, newly selected ads are parked in pendingAd and restored by
 * performLoad afterwards. Closing or failing clears activeAd, releases the ad, notifies the show
 * callback and, with autoReload, loads again.
 */
package com.velvovik.internal.content.screen

import errors.AdError
import adapi.AdEventListener
import adapi.AdImpressionTarget
import adapi.AdShowTarget
import adapi.FormatKind
import networks.NetworkNames
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import appopen.AppOpenShowState
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AbstractAdContent
import com.velvovik.internal.content.ScreenAdController
import com.velvovik.internal.content.ShowException
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Cancelable
import com.velvovik.sdk.base.EventQueue
import com.velvovik.sdk.base.Scheduler
import jobs.ImpressionTask
import app.rennolor.apps.MainActivity
import tasks.ContentTask
import ad.dispatch.CallbackRunner
import java.lang.ref.WeakReference
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import com.velvovik.mediation.core.setListener
import com.velvovik.mediation.getLogTag

abstract class ScreenAd(format: AdFormat, casId: String) : AbstractAdContent(null, ScreenContent(format, casId)) {

    /**
     * Wall-clock millis of the last show; show compares it with screen_fail_after_sec to decide
     * whether a still-visible ad has timed out.
     */
    var showTime = 0L
    /**
     * Ad selected while this instance was on screen; performLoad takes it once and clears it.
     */
    var pendingAd: AdCore? = null

    /**
     * Set from the current activity at each show, while lastActivityClass is reset to null there.
     */
    var activityClass: Class<*>? = null
    var lastActivityClass: Class<*>? = null
    /**
     * A non-empty registry makes releaseAd post a CallbackRunner once no screen ad is active.
     */
    val eventRegistry = EventQueue<Any?>()
    /**
     * Walked by onAdLoaded and onLoadError; while null, neither notifies anyone.
     */
    var eventListeners: EventQueue<Any?>? = null

    override fun onAdLoaded(ad: AdCore) {
        val listeners = eventListeners
        // kind is only checked for null, which stops notification for subclasses other than
        // interstitial and rewarded.
        val kind = if (this is InterstitialScreenAd) FormatKind.Interstitial else if (this is RewardedScreenAd) FormatKind.Rewarded else null
        if (listeners === null || kind === null) return
        var node = listeners.head
        while (node !== null) {
            // next is captured before the callback, so the walk continues from it even if the
            // callback changes this node's link.
            val next = node.next
            // A throwing listener is logged and the remaining listeners are still notified.
            try {
                (node.listener as AdEventListener).onAdLoaded()
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
    }

    override fun onAdReady(ad: AdCore) {}

    final override fun onAdClicked(ad: AdCore) {
        if (getShowCallback() !== null) {
            Log.d("max", "App Open Ad clicked")
        }
    }

    final override fun onImpressionReady(impression: ScreenAdController) {
        (getShowCallback() as? AdImpressionTarget)?.onImpression()
    }

    final override fun onAdSelected(request: AdLoadRequest, ad: AdCore) {
        // While this instance is on screen, a newly selected ad is held instead of replacing the
        // shown one; performLoad later re-selects it.
        if (this === activeAd) {
            pendingAd = ad
            if (ServiceRegistry.debugMode) {
                val sourceName = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                Log.v("CAS.AI", "${getLogTag()} > $sourceName: Saved as pending content during impression")
            }
            return
        }
        super.onAdSelected(request, ad)
    }

    final override fun onAdHidden(ad: AdCore) {
        // Closes the ad after a short delay unless the impression is already closed
        val impression = impression
        if (this === activeAd && (impression === null || !impression.hasFlag(16))) {
            Scheduler.mainQueue.schedule(100, ImpressionTask(8, this, ad))
        }
    }

    final override fun onAdLoadFailed(ad: AdCore, error: AdError) {
        // Only the active instance reacts. activeAd is cleared before releaseAd so its
        // event-registry post can fire; then the failure is reported and, with autoReload, a new
        // load starts.
        if (this === activeAd) {
            activeAd = null
            releaseAd(false)
            reportShowFailure(ad, error)
            if (autoReload) performLoad(null)
        }
    }

    override fun releaseAd(clearMore: Boolean) {
        // pendingTask is shared through the companion, so releasing any instance cancels the task
        // whichever instance scheduled it.
        pendingTask?.cancel()
        pendingTask = null
        super.releaseAd(clearMore)
        // The callback is posted only on a plain release, with no screen ad active and at least
        // one registered event.
        if (!clearMore && activeAd === null && eventRegistry.head !== null) {
            Scheduler.handler.post(CallbackRunner(this, 13))
        }
    }

    final override fun trackAd(ad: AdCore) {
        // Ignored unless this instance is on screen with an impression. The pending task is
        // cancelled before acceptAd, and the show callback is scheduled only when acceptAd returns
        // true.
        if (this !== activeAd) return
        val impression = impression ?: return
        pendingTask?.cancel()
        pendingTask = null
        if (!impression.acceptAd(ad)) return

        if (getShowCallback() !== null) {
            Scheduler.mainQueue.schedule(0, ContentTask(10, this, impression))
        }
    }

    fun getShowCallback(): AdShowTarget? {
        // The constructor hands a ScreenContent to the base class, which this cast relies on.
        return (content as ScreenContent).showCallback
    }

    open fun onAdClosed(ad: AdCore) {
        val c = content
        ServiceRegistry.sessionState.pauseIgnoredUntil = System.currentTimeMillis() + 10000L
        activeAd = null
        if (ServiceRegistry.debugMode) {
            val sourceName = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.d("CAS.AI", "${getLogTag()} > $sourceName: Closed")
        }
        releaseAd(false)
        try {
            val showCallback = getShowCallback()
            if (showCallback !== null) {
                // A non-null callback is cast to AppOpenShowState and its activity to
                // MainActivity; a failed cast ends in the catch and is only logged.
                val state = showCallback as AppOpenShowState
                Log.d("max", "App Open Ad closed")
                val activity = state.activity as MainActivity
                activity.isAdShowing = false
                // hasContinued lets onContinue run at most once per activity, and
                // isContinueBlocked holds it back.
                if (!activity.isContinueBlocked && !activity.hasContinued) {
                    activity.hasContinued = true
                    (state.onContinue as () -> Unit).invoke()
                }
            }
        } catch (e: Throwable) {
            Log.e("CAS.AI", "${getLogTag()}: On Ad Dismissed" + ": " + e)
        }
        (c as ScreenContent).showCallback = null
        if (autoReload) performLoad(null)
    }

    /**
     * Mirrors onAdLoaded, but with onFailedAd.
     */
    override fun onLoadError(error: AdError) {
        val listeners = eventListeners ?: return
        val kind = if (this is InterstitialScreenAd) FormatKind.Interstitial else if (this is RewardedScreenAd) FormatKind.Rewarded else null
        var node = listeners.head ?: return
        if (kind === null) return
        var current = node
        while (current !== null) {
            val next = current.next
            try {
                (current.listener as AdEventListener).onFailedAd()
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            current = next
        }
    }

    fun show(activity: Activity?) {
        // check throws IllegalStateException off the main thread, before any state is touched.
        check(Scheduler.isMainThread()) { "Must be called on the Main application thread" }
        // The activity is held weakly, so the tracker does not keep it alive.
        ServiceRegistry.activityTracker.holder.ref = WeakReference(activity)

        // Milliseconds: a result of 20000 logs 20 seconds and fails the show.
        val waitTime = getWaitTime()
        if (waitTime > 0) {
            if (ServiceRegistry.debugMode) {
                Log.d("CAS.AI", "${getLogTag()}: Ad will be available in ${waitTime / 1000} seconds")
            }
            reportShowFailure(null, AdError(11, null))
            return
        }

        val c = content
        val adapter = ServiceRegistry.getAdapter(c.casId)
        val settings = adapter?.config
        // A missing adapter or key still enforces the pause gate, since only an explicit false
        // disables it.
        if (ServiceRegistry.isAppPaused()
            && settings?.getBoolean("screenad_check_app_pause") != false
        ) {
            reportShowFailure(null, AdError(13, null))
            return
        }

        // Units labelled Core skip the connectivity gate; as with the pause gate, only an explicit
        // false in config turns it off.
        if (c.getUnitLabel() != "Core"
            && settings?.getBoolean("screenad_check_connection") != false
            && !ServiceRegistry.connectivity.isOnline()
        ) {
            reportShowFailure(null, AdError.NO_CONNECTION)
            return
        }

        val visibleAd = activeAd
        val visible = visibleAd?.currentAd
        if (visibleAd !== null && visible !== null) {
            // With screenad_break_impr_samef true, another instance of a different format still on
            // screen fails this show at once.
            if (visibleAd !== this && visibleAd.content.format !== c.format && settings?.getBoolean("screenad_break_impr_samef") == true) {
                reportShowFailure(null, AdError(12, null))
                return
            }
            // Seconds from the visible ad's source config, default 40; a negative value means it
            // never times out. With 40, an ad shown 30 s ago blocks this show, while one shown 50
            // s ago is skipped below.
            val timeoutSeconds = BidJsonHelper.forSource(visible.sourceId).getConfig()
                .getInt(40, "screen_fail_after_sec")
            val now = System.currentTimeMillis()
            if (timeoutSeconds < 0 || now < visibleAd.showTime + timeoutSeconds * 1000) {
                if (visibleAd === this) {
                    Log.w("CAS.AI", "${getLogTag()}: Ad show requested, but a screen ad is still being displayed")
                    return
                }
                reportShowFailure(null, AdError(12, null))
                return
            }
            // Past the timeout, another instance's ad is failed so this show can go on; a stale ad
            // of this instance is only logged, and the show proceeds.
            val message = "Visible ads skipped after timeout: ${now - visibleAd.showTime}"
            if (visibleAd === this) {
                Log.w("CAS.AI", "${getLogTag()}: " + message)
            } else {
                visibleAd.failAd(visible, AdError(0, message))
            }
        }

        // With nothing loaded, autoReload on and an adapter present, the global cache for this
        // format's mediation is searched before giving up.
        if (currentAd === null && autoReload && settings !== null) {
            val mediation = adapter!!.mediations[c.format.id]
            if (mediation !== null) {
                // Defaults to 500 ms; a negative value skips the lookup, and 0 waits on the task
                // without a limit.
                val maxCacheTime = settings.getInt(500, "screenad_show_mct")
                if (maxCacheTime >= 0) {
                    val timeout = maxCacheTime.toLong()
                    try {
                        // Looks up the global cache on the main thread
                        val finder = CachedAdFinder(mediation)
                        val handler = Scheduler.handler
                        // Called directly on the handler's own looper, since blocking there on a
                        // task posted to the same looper would never complete. A timeout or
                        // exception is logged, and the show goes on to the no-fill check.
                        val result = if (handler.looper == Looper.myLooper()) {
                            finder.call()
                        } else {
                            val task = FutureTask(finder)
                            handler.post(task)
                            if (timeout <= 0L) task.get() else task.get(timeout, TimeUnit.MILLISECONDS)
                        }
                        val cachedAd = result as ShowableAd?
                        if (cachedAd !== null) {
                            bindAd(cachedAd)
                        }
                    } catch (e: Throwable) {
                        Log.e("CAS.AI", "${getLogTag()}: Find ad in global cache" + ": " + e)
                    }
                }
            }
        }

        val readyAd = currentAd
        if (readyAd === null) {
            // Without a ready ad, the failure is reported as no fill when online and as no
            // connection otherwise.
            val error = if (ServiceRegistry.connectivity.isOnline()) AdError.NO_FILL else AdError.NO_CONNECTION
            reportShowFailure(null, error)
            return
        }

        // activeAd is claimed before the checks below, so their failures go through failAd with
        // this instance already marked active.
        activeAd = this
        if (readyAd !is ShowableAd) {
            failAd(
                readyAd, AdError(0, "${readyAd::class} " +
                        "must implement ${ShowableAd::class.simpleName}")
            )
            return
        }

        val controller = impression
        if (controller === null) {
            failAd(readyAd, AdError(0, "Invalid state, impression not created"))
            return
        }

        val self = this
        showTime = System.currentTimeMillis()
        if (ServiceRegistry.debugMode) {
            val sourceName = if (readyAd.sourceId == 32) readyAd.sourceName else NetworkNames.nameOf(readyAd.sourceId)
            Log.v("CAS.AI", "${getLogTag()} > $sourceName: Try show")
        }
        activityClass = ServiceRegistry.activityTracker.currentActivity()?.javaClass
        lastActivityClass = null

        // The listener is set before show so callbacks fired during show reach this instance; an
        // exception fails the ad.
        try {
            readyAd.setListener(self)
            readyAd.show(self)
        } catch (e: Throwable) {
            failAd(readyAd, ShowException("Show exception", e))
            return
        }
        // If flag 1 is already set on the controller after show returns, no show timeout is
        // posted; otherwise one is posted using screenad_break_dfs, default 3000.
        if ((controller.flags and 1) == 1) return

        BidJsonHelper.postShowTimeout(controller.adapter.config.getInt(3000, "screenad_break_dfs"), 3, self)
    }

    final override fun performLoad(context: Context?) {
        // Loading is refused with a load error while this instance is on screen.
        if (activeAd === this) {
            Log.w("CAS.AI", "${getLogTag()}: Ad load requested, but a screen ad is still being displayed. Please wait for the screen ad to be dismissed before loading a new one.")
            notifyLoadError(AdError(12, "Ad load requested, but a screen ad is still being displayed"))
            return
        }

        val cachedAd = currentAd
        // A ready, unexpired ad is reported as loaded again instead of starting a new load.
        if (cachedAd !== null && !cachedAd.isExpired()) {
            if (ServiceRegistry.debugMode) Log.d("CAS.AI", "${getLogTag()}: Ad load requested, but an ad is already ready to be shown.")
            onAdLoaded(cachedAd)
            return
        }

        val pending = pendingAd
        // The parked ad is taken once and re-selected with content as the request; activeAd is no
        // longer this, so onAdSelected passes it to the base class.
        if (pending !== null) {
            pendingAd = null
            if (ServiceRegistry.debugMode) {
                val sourceName = if (pending.sourceId == 32) pending.sourceName else NetworkNames.nameOf(pending.sourceId)
                Log.v("CAS.AI", "${getLogTag()} > $sourceName: Restore as pending content")
            }
            onAdSelected(content, pending)
            return
        }

        super.performLoad(context)
    }

    fun reportShowFailure(ad: AdCore?, error: AdError) {
        val c = content

        // A null ad logs the source as the text null; source id 32 uses the ad's own sourceName.
        val sourceName = if (ad == null) "null" else if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
        Log.e("CAS.AI", "${getLogTag()} > $sourceName: Show Failed: $error")
        try {
            val showCallback = getShowCallback()
            if (showCallback !== null) {
                val message = error.describe()
                val state = showCallback as AppOpenShowState
                Log.e("max", "App Open Ad show failed: " + message)
                val activity = state.activity as MainActivity
                activity.isAdShowing = false
                if (!activity.isContinueBlocked && !activity.hasContinued) {
                    activity.hasContinued = true
                    (state.onContinue as () -> Unit).invoke()
                }
            }
        } catch (e: Throwable) {
            Log.e("CAS.AI", "${getLogTag()}: On Ad Failed To Show" + ": " + e)
        }
        (c as ScreenContent).showCallback = null
    }

    /**
     * Shared by every ScreenAd, so at most one screen ad is activeAd at a time.
     */
    companion object {
        @JvmField
        var activeAd: ScreenAd? = null

        @JvmField
        var pendingTask: Cancelable? = null

        /**
         * Close time in millis, written by InterstitialScreenAd on close and read by its
         * getWaitTime.
         */
        @JvmField
        val lastCloseTime = AtomicLong(0L)
    }
}

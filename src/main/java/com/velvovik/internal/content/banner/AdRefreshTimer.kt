/*
 * Counts the seconds a banner spends mostly on screen and reloads it once that count reaches its
 * refresh interval. resumeRefresh sets the refreshing flag and hands this object to the Scheduler
 * with a 1000 ms delay. Each run adds one second, but only while over half of the container is
 * visible. pause clears the flag and removes pending callbacks from the handler set through
 * setHandler, and the count is kept, so a resumed timer continues from where it stopped.
 */
package com.velvovik.internal.content.banner

import android.graphics.Rect
import android.util.Log
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.internal.threads.JobHandler
import com.velvovik.sdk.base.Cancelable
import com.velvovik.sdk.base.Scheduler
import cas.LogSettings
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import com.velvovik.mediation.getLogTag

class AdRefreshTimer(renderer: BannerAdContent) : Cancelable {

    /**
     * Held weakly so a pending timer does not keep a closed banner alive; run stops the timer once
     * the banner is gone.
     */
    private val rendererRef = WeakReference(renderer)

    private val refreshing = AtomicBoolean(false)

    @Volatile
    private var elapsedSeconds = 0

    private var handler: JobHandler? = null

    override fun setHandler(handler: JobHandler?) {
        this.handler = handler
    }

    override val isRefreshing: Boolean
        get() = refreshing.get()

    fun resumeRefresh(renderer: BannerAdContent) {
        if (renderer.currentAd == null) return
        // A negative interval falls back to the global refreshAdSec setting, and an interval below
        // 1, such as 0, leaves refresh off.
        val delaySec = if (renderer.refreshInterval < 0) {
            LogSettings.ctrlInitSettings.refreshAdSec
        } else {
            renderer.refreshInterval
        }
        // getAndSet lets only the first of several resume calls schedule the timer, until a pause
        // or a refresh clears the flag again.
        if (delaySec >= 1 && !refreshing.getAndSet(true)) {
            if (ServiceRegistry.debugMode) {
                Log.println(
                    Log.VERBOSE, "CAS.AI",
                    "${renderer.getLogTag()}: Refresh ad resumed from $elapsedSeconds sec"
                )
            }
            Scheduler.schedule(1000, this)
        }
    }

    override fun run() {
        if (!refreshing.get()) return
        val target = rendererRef.get()
        val view = target?.container
        if (target == null || view == null || target.isDestroyed) {
            refreshing.set(false)
            return
        }
        val visibleRect = Rect()
        // Count only the seconds while more than half of the ad is on screen
        if (view.getLocalVisibleRect(visibleRect)
            && visibleRect.width() > view.width / 2
            && visibleRect.height() > view.height / 2
        ) {
            elapsedSeconds++
            val delaySec = if (target.refreshInterval < 0) {
                LogSettings.ctrlInitSettings.refreshAdSec
            } else {
                target.refreshInterval
            }
            // Refreshes when the interval is at least 1 and no more than the counted seconds; with
            // an interval of 30 the reload comes on the 30th visible tick.
            if (delaySec in 1..elapsedSeconds) {
                // The flag and the count are reset before reload, so a later resumeRefresh starts
                // a fresh cycle from zero.
                refreshing.set(false)
                if (ServiceRegistry.debugMode) {
                    Log.println(
                        Log.VERBOSE, "CAS.AI",
                        "${target.getLogTag()}: Refresh ad after $elapsedSeconds sec"
                    )
                }
                elapsedSeconds = 0
                target.reload(null)
            }
        }
    }

    // Other names of the members here, as the banner content calls them.
    var elapsed: Int
        get() = elapsedSeconds
        set(value) { elapsedSeconds = value }

    fun start(renderer: BannerAdContent) = resumeRefresh(renderer)

    fun stop() = pause()

    override fun pause() {
        if (refreshing.getAndSet(false)) {
            rendererRef.get()?.let { target ->
                if (ServiceRegistry.debugMode) {
                    Log.println(
                        Log.VERBOSE, "CAS.AI",
                        "${target.getLogTag()}: Refresh ad paused after $elapsedSeconds sec"
                    )
                }
            }
            handler?.removeCallbacks(this)
            handler = null
        }
    }
}

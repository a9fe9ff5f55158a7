/*
 * Shows loaded ads inside a BannerView. Each ad is cast to NativeAdView, its view is placed in the
 * container, and AdRefreshTimer starts only when the container is visibly on screen. Failures
 * release the ad and go through scheduleRefresh, which reloads only under strict conditions. The
 * refresh interval comes from the caller unless selectLoader locks it from remote config. In
 * layout preview a sized placeholder is drawn instead.
 */
package com.velvovik.internal.content.banner

import errors.AdError
import ads.AdSize
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velvovik.internal.bidding.source.removeFromParent
import com.velvovik.internal.content.AbstractAdContent
import com.velvovik.internal.content.ExceptionAdError
import com.velvovik.internal.content.ScreenAdController
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.services.EventReport
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.TrackedAd
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler

import networks.NetworkNames
import sdkcore.BannerView
import cas.LogSettings
import com.velvovik.mediation.core.setListener
import com.velvovik.mediation.getLogTag

class BannerAdContent(context: Context, view: BannerView) : AbstractAdContent(
    context, BannerSettings(AdFormat.BANNER, "")
) {

    @JvmField
    val container: BannerView? = view

    /**
     * Started from onAdLoaded or setRefreshInterval, and stopped by destroyAd or a zero interval.
     */
    @JvmField
    val refresher = AdRefreshTimer(this)

    /**
     * Set from remote config. -1 means unlocked; any other value replaces caller intervals of 5 or
     * more.
     */
    @JvmField
    var lockedRefreshInterval = -1

    /**
     * Interval in seconds to refresh ad if auto refresh is enabled.
     */
    @Volatile
    @JvmField
    var refreshInterval: Int = -1

    /**
     * The size is converted from dp with rounding: width 300 at density 2.75 gives 300 * 2.75 +
     * 0.5 = 825.5, truncated to 825 px. An empty size is first set to BANNER through setSize,
     * which also updates sizeType and format.
     */
    init {
        if (view.isInEditMode) {
            val editorView = TextView(context)
            editorView.setBackgroundColor(Color.rgb(0, 196, 147))
            editorView.setTextColor(Color.BLACK)
            editorView.text = "CAS Banner View"
            editorView.gravity = Gravity.CENTER
            val settings = request as BannerSettings
            if (settings.size.isEmpty()) {
                settings.setSize(AdSize.BANNER)
            }
            val size = settings.size
            val displayMetrics = context.resources.displayMetrics
            val width = size.width
            val density = displayMetrics.density
            val height = (size.height * density + 0.5f).toInt()
            val point = Point((width * density + 0.5f).toInt(), height)
            view.addView(editorView, point.x, point.y)
        }
    }

    /**
     * Releases through the base class, then posts a new startLoad on the main scheduler.
     */
    private fun releaseAdAsync() {
        super.releaseAd(false)
        Scheduler.main.post {
            startLoad(null)
        }
    }

    override fun loadAd(format: AdFormat) {
        // A TrackedAd has its impression ended and loading continues. An AdWithExtras is released
        // on the background scheduler and this call returns, because releaseAdAsync posts its own
        // startLoad. TrackedAd is checked first.
        currentAd?.let {
            if (it is TrackedAd) {
                // Close the impression of the current ad before loading a new one
                try {
                    it.impressionActive = false
                    it.onImpressionComplete()
                } catch (e: Throwable) {
                    val network = if (it.sourceId == 32) it.sourceName else NetworkNames.nameOf(it.sourceId)
                    Log.println(
                        Log.WARN, "CAS.AI",
                        "${getLogTag()} > $network: Impression complete: ${Log.getStackTraceString(e)}"
                    )
                }
            } else if (it is AdWithExtras) {
                if (ServiceRegistry.debugMode) {
                    val network = if (it.sourceId == 32) it.sourceName else NetworkNames.nameOf(it.sourceId)
                    Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()} > $network: Single Ad destroy before load new ad")
                }
                Scheduler.background.schedule(0) {
                    releaseAdAsync()
                }
                return
            }
        }
        val settings = request as BannerSettings
        // An empty casId is filled from LogSettings.activeManager when one exists. The format
        // argument is ignored; settings.format is passed on instead.
        if (settings.casId.isEmpty()) {
            val manager = LogSettings.activeManager
            if (manager != null) {
                settings.casId = manager.casId
            }
        }
        super.loadAd(settings.format)
    }

    override fun destroyAd(ad: AdCore) {
        refresher.stop()
        try {
            // A failure while clearing views is logged, so the base destroy still runs.
            container?.removeAllViews()
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: Remove all child views: ${Log.getStackTraceString(e)}")
        }
        super.destroyAd(ad)
    }

    override fun onAdReady(ad: AdCore) {}

    override fun onImpressionReady(controller: ScreenAdController) {}

    override fun onAdLoaded(ad: AdCore) {
        val container = container
        // With no container the ad cannot be shown, so it is destroyed and released without
        // reloading.
        if (container == null) {
            try {
                ad.destroy()
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: On Destroy: ${Log.getStackTraceString(e)}")
            }
            super.releaseAd(false)
            return
        }
        refresher.elapsed = 0

        try {
            // Any failure in this block, including an ad that is not a NativeAdView, posts an
            // EventReport (16), releases the ad and starts a new load.
            val nativeView = ad as NativeAdView
            ad.setListener(this)
            val view = nativeView.createView(request as BannerSettings, this)
            // Detached first, because Android refuses to add a view that already has a parent.
            view.removeFromParent()
            try {
                container.removeAllViews()
            } catch (e: Throwable) {
                Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: Remove all child: ${Log.getStackTraceString(e)}")
            }
            container.addView(view)
            view.visibility = View.VISIBLE

            impression?.testAndSetFlag(32)
            impression?.registerAd(ad)

            // A parent that is not a ViewGroup counts as shown. Otherwise refresh waits until the
            // container is visible and in a visible window.
            if (container.parent != null && container.visibility == View.VISIBLE && container.windowVisibility == View.VISIBLE) {
                val parent = container.parent as? ViewGroup
                if (parent == null || parent.isShown) {
                    refresher.start(this)
                    scheduleRefresh()
                }
            }
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: Render banner ad failed: ${Log.getStackTraceString(e)}")
            Scheduler.main.post(
                EventReport(
                    16, (request as BannerSettings).casId,
                    ExceptionAdError("Render banner ad failed", e),
                    ad.sourceId, request.format, 32
                )
            )
            super.releaseAd(false)
            startLoad(null)
        }
    }

    override fun onAdLoadFailed(ad: AdCore, error: AdError) {
        if (ServiceRegistry.debugMode) {
            val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()} > $network: Failed: $error")
        }
        // The ad is released and onViewFailed runs. scheduleRefresh then starts another load only
        // if its conditions hold.
        super.releaseAd(false)
        onViewFailed()
        scheduleRefresh()
    }

    override fun releaseAd(isError: Boolean) {
        // isError true is ignored, so the release from onAdExpired leaves the banner and loadedAd
        // in place.
        if (isError) {
            return
        }
        super.releaseAd(false)
    }

    fun scheduleRefresh() {
        val settings = request as BannerSettings
        // Requires auto reload on, no load running and no ad held. It also needs a casId, or an
        // active manager that loadAd can take one from.
        if (canAutoReload && !isLoading && currentAd == null
            && (settings.casId.isNotEmpty() || LogSettings.activeManager != null)
        ) {
            startLoad(null)
        }
    }

    fun setRefreshInterval(interval: Int) {
        var newValue = interval
        // Values below 5 become 0 even under a lock. Otherwise a lock above -1 wins: 30 with lock
        // 60 gives 60, 30 unlocked stays 30, and 3 gives 0. The refresher is started or stopped
        // only when an ad is held.
        if (newValue < 5) {
            newValue = 0
        } else if (lockedRefreshInterval > -1) {
            if (ServiceRegistry.debugMode) {
                Log.println(
                    Log.DEBUG, "CAS.AI",
                    "${getLogTag()}: Refresh interval locked to $lockedRefreshInterval by remote configuration"
                )
            }
            newValue = lockedRefreshInterval
        }
        refreshInterval = newValue
        if (currentAd != null) {
            if (refreshInterval > 0) {
                refresher.start(this)
                return
            }
            refresher.stop()
        }
    }

    override val logTag: String
        get() = "${super.logTag}${(request as BannerSettings).size}"

    override fun onLoadError(error: AdError) {
        // Error code 1 releases the ad. If no ad remains, onViewFailed runs; otherwise the ad
        // stays and its refresh time restarts.
        if (error.code == 1) {
            super.releaseAd(false)
        }
        if (currentAd == null) {
            onViewFailed()
            return
        }
        refresher.elapsed = 0
    }

    fun onViewFailed() {
        try {
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: Ad View Failed: ${Log.getStackTraceString(e)}")
        }
    }

    override fun selectLoader(mainAdapter: MainAdAdapter) {
        super.selectLoader(mainAdapter)
        // The config value becomes the lock. A value above -1 is applied at once: values of 5 or
        // more stay as they are, and lower values give 0.
        val interval = mainAdapter.config.refreshInterval
        lockedRefreshInterval = interval
        if (interval > -1) {
            setRefreshInterval(interval)
        }
    }

    companion object {
        /** Releases the ad of content and posts a new load. */
        fun releaseAdAsync(content: BannerAdContent) = content.releaseAdAsync()
    }
}

/*
 * Acts as the AdListener for one bound AdCore and links it to a ScreenAdController, on top of the
 * load cycle from AdLoader. onAdSelected decides which ad stays live, and bindAd attaches that ad
 * and creates its controller. Impression, load, failure and click callbacks do their bookkeeping
 * through that controller, then hand off to subclass hooks on Scheduler.background. releaseAd
 * clears currentAd at once and destroys the ad later; impression stays set until the next bindAd.
 */
package com.velvovik.internal.content

import errors.AdError
import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.content.screen.RewardedScreenAd
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.services.EventReport
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.ProxyAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import kotlin.math.roundToLong
import networks.NetworkNames
import com.velvovik.mediation.core.setListener
import com.velvovik.mediation.getLogTag

abstract class AbstractAdContent(
    context: Context?,
    request: AdRequestBase
) : AdLoader(context, request), AdListener {

    /**
     * Set by bindAd and nulled by releaseAd. onAdExpired, onAdSelected and setRunning act on
     * whether it is null.
     */
    @JvmField
    var currentAd: AdCore? = null

    @JvmField
    var impression: ScreenAdController? = null

    override fun onImpression(ad: AdCore) {
        // Does nothing without a controller. Once testAndSetFlag(2) returns true, later impression
        // callbacks on the same controller stop here.
        val impression = impression ?: return
        if (impression.testAndSetFlag(2)) return

        val extras = ad.extras
        val format = impression.format
        if (extras != null) {
            // The object stored under "cas_bid_bill" must be a Runnable for the cast below. Its
            // entry is overwritten with null before it runs, so a later pass finds nothing to
            // post.
            val billing = extras.get("cas_bid_bill")
            if (billing != null) {
                extras.put(null, "cas_bid_bill")
                if (ServiceRegistry.debugMode) {
                    val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                    Log.println(Log.VERBOSE, "CAS.AI", "${format.label} > $network: Post billing notice")
                }
                Scheduler.runAsync(billing as Runnable)
            }
        }
        var failFlags = 0
        val costPerMille = ad.costPerMille
        // With expectedCpm 10 and bit 0x200 of config.flags clear, revenueFactor is 1.0 and the
        // allowed drop is (1 - 1 + 0.2) * 10 = 2. A reported cpm of 7 drops by 3 and sets
        // failFlags 32; with factor 0.9 the allowed drop is 3. A non-positive cpm with
        // revenuePrecision 0 sets 64 instead.
        if (costPerMille > 0.0) {
            val expectedCpm = impression.cpm
            val config = impression.manager.config
            val revenueFactor = if ((config.flags and 0x200) == 512) config.revenueFactor else 1.0f
            if (expectedCpm - costPerMille > (1.0 - revenueFactor + 0.2) * expectedCpm) {
                if (ServiceRegistry.debugMode) {
                    val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                    Log.println(Log.DEBUG, "CAS.AI", "${format.label} > $network: Revenue fell more than 20%")
                }
                failFlags = 32
            }
        } else if (ad.revenuePrecision == 0) {
            failFlags = 64
        }

        impression.unitId = ad.unitId
        impression.creativeId = ad.creativeId
        impression.revenuePrecision = ad.revenuePrecision

        impression.collectRevenue(ad)

        impression.sendImpression(ad)

        ServiceRegistry.impressionCount++

        val cpm = impression.cpm
        if (cpm > 0.0) {
            ServiceRegistry.totalCpm += (cpm * 1000.0).roundToLong()
        }
        Scheduler.main.post {
            impression.notifyImpression(ad, failFlags)
        }
        // trackAd registers the ad with the controller, and only runs while bit 1 of status is
        // clear.
        if ((impression.status and 1) != 1) {
            trackAd(ad)
        }
        Scheduler.background.schedule(0) {
            onImpressionReady(impression)
        }
    }

    /**
     * For RewardedScreenAd the request format is forced to REWARDED before the controller is
     * built, because the controller takes request.format when it is constructed.
     */
    fun bindAd(ad: AdCore) {
        currentAd = ad
        ad.setListener(this)
        if (this is RewardedScreenAd) {
            (request as ScreenContent).format = AdFormat.REWARDED
        }
        impression = ScreenAdController(ad, request.format, request.casId)
    }

    /**
     * Does nothing when the value is unchanged. Turning it off cancels any pending loadTimer;
     * turning it on with no current ad starts a load at once.
     */
    fun setRunning(value: Boolean) {
        if (canAutoReload != value) {
            canAutoReload = value
            if (!value) {
                loadTimer?.cancel()
                loadTimer = null
            }
            if (value && currentAd == null) {
                startLoad(null)
            }
        }
    }

    open fun destroyAd(ad: AdCore) {
        try {
            ad.destroy()
        } catch (e: Throwable) {
            Log.println(Log.ERROR, "CAS.AI", "${getLogTag()}: On Destroy ad: ${Log.getStackTraceString(e)}")
        }
    }

    override fun onAdExpired(ad: AdCore) {
        // Only the bound ad counts, and nothing happens while a load is running. After the
        // release, the ad is reloaded if auto reload is on; otherwise EXPIRED is reported.
        if (currentAd == ad) {
            val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(Log.WARN, "CAS.AI", "${getLogTag()} > $network: Ad Expired")
            if (!isLoading) {
                releaseAd(true)
                if (canAutoReload) {
                    startLoad(null)
                    return
                }
                reportError(AdError.EXPIRED)
            }
        }
    }

    override fun onAdSelected(request: AdLoadRequest, ad: AdCore) {
        if (ad is ProxyAd) {
            super.onAdSelected(request, ad)
            return
        }
        val current = currentAd
        // A back-fill ad (cpm below 0) never replaces a live ad with positive cpm. With current
        // cpm 1.5 and new cpm -1.0, the current ad is passed on instead.
        if (current != null && ad.costPerMille < 0.0 && current.costPerMille > 0.0) {
            if (ServiceRegistry.debugMode) {
                val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                Log.println(Log.DEBUG, "CAS.AI", "${getLogTag()} > $network: Skip back fill ad as live ad is applied")
            }
            super.onAdSelected(request, current)
            return
        }
        // A different ad releases the old one before it is bound. Reselecting the same ad keeps
        // its controller.
        if (currentAd != ad) {
            releaseAd(false)
            bindAd(ad)
        }
        super.onAdSelected(request, ad)
    }

    abstract fun onImpressionReady(controller: ScreenAdController)

    override fun onAdShown(ad: AdCore) {}

    override fun onAdHidden(ad: AdCore) {}

    /**
     * The ad is captured before currentAd is cleared, so the deferred destroyAd still has it.
     * isError is not read here.
     */
    open fun releaseAd(isError: Boolean) {
        loadedAd = null
        val ad = currentAd
        if (ad != null) {
            currentAd = null
            Scheduler.background.schedule(0) {
                destroyAd(ad)
            }
        }
    }

    override fun trackAd(ad: AdCore) {
        impression?.registerAd(ad)
    }

    override fun onAdLoaded2(ad: AdCore) {
        Scheduler.background.schedule(0) {
            onAdReady(ad)
        }
    }

    abstract fun onAdReady(ad: AdCore)

    override fun getContextService(): ContextService {
        return ServiceRegistry.contextService
    }

    /**
     * With no activity, the ad is failed with AdError(13, null) and callers get null.
     */
    override fun getActivity(ad: AdCore): Activity? {
        val activity = ServiceRegistry.contextService.getActivityOrNull()
        if (activity != null) {
            return activity
        }
        failAd(ad, AdError(13, null))
        return null
    }

    override fun failAd(ad: AdCore, error: AdError) {
        // A controller gets status 19, and an EventReport is posted only for error code 0.
        // onAdLoadFailed is scheduled whether or not a controller exists.
        val impression = impression
        if (impression != null) {
            impression.status = 19
            if (error.code == 0) {
                Scheduler.main.post(
                    EventReport(
                        128, impression.casId,
                        error, impression.network.id, impression.format, null
                    )
                )
            }
        }
        Scheduler.background.schedule(0) {
            onAdLoadFailed(ad, error)
        }
    }

    abstract fun onAdLoadFailed(ad: AdCore, error: AdError)

    override fun onAdClicked(ad: AdCore) {
        val impression = impression
        if (impression != null) {
            val format = impression.format
            if (ServiceRegistry.debugMode) {
                val network = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                Log.println(Log.DEBUG, "CAS.AI", "${format.label} > $network: Click")
            }
            // eventTracker gets event 4 only while testAndSetFlag(8) returns false.
            // notifyAdClicked is scheduled on every call.
            if (!impression.testAndSetFlag(8)) {
                impression.manager.eventTracker.track(4, format, ad)
            }
        }
        Scheduler.background.schedule(0) {
            notifyAdClicked(ad)
        }
    }
}

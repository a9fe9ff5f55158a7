/*
 * Receives callbacks for native ads, logs loads and failures in debug mode and hands each failure
 * to an AdFailureTask run through the Scheduler. Shown and hidden events are ignored, while
 * impressions, clicks and finalization go to NativeAdListenerBase.
 */
package com.velvovik.internal.content.nativead

import android.app.Activity
import android.util.Log
import errors.AdError
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.getLogTag
import com.velvovik.sdk.base.Scheduler
import com.velvovik.sdk.nativead.NativeAdListenerBase
import networks.NetworkNames
import tasks.AdFailureTask
import java.util.concurrent.CancellationException

class NativeAdListener : NativeAdListenerBase(), AdListener {

    override val logTag: String get() = "Native Ad Listener"

    override fun getContextService(): ContextService {
        return ServiceRegistry.contextService
    }

    override fun getActivity(ad: AdCore): Activity {
        // Without a current activity the ad is failed with error code 13, and a
        // CancellationException aborts the caller instead of returning an activity.
        return ServiceRegistry.contextService.getActivity() ?: run {
            failAd(ad, AdError(13, null))
            throw CancellationException()
        }
    }

    override fun onAdLoaded2(ad: AdCore) {
        // Each call is reported as a failure with AdError.SIMULTANEOUS_LOAD, along the same path
        // as failAd.
        failAd(ad, AdError.SIMULTANEOUS_LOAD)
    }

    override fun failAd(ad: AdCore, error: AdError) {
        if (ServiceRegistry.debugMode) {
            // For source 32 the ad's own name is logged, and otherwise the name from NetworkNames.
            val source = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()} > $source: Failed: $error")
        }
        // With a delay of 0 the failure is delivered by the scheduled AdFailureTask, not inside
        // this call.
        Scheduler.schedule(0, AdFailureTask(this, error))
    }

    /** A native ad is bound by its view, not selected for a request. */
    override fun onAdSelected(request: AdLoadRequest, ad: AdCore) {}

    override fun trackAd(ad: AdCore) {
        // Only logs, and only in debug mode.
        if (ServiceRegistry.debugMode) {
            val source = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.println(Log.VERBOSE, "CAS.AI", "${getLogTag()} > $source: Loaded")
        }
    }

    override fun onImpression(ad: AdCore) {
        super<NativeAdListenerBase>.onImpression(ad)
    }

    override fun onAdShown(ad: AdCore) {
    }

    override fun onAdHidden(ad: AdCore) {
    }

    override fun onAdClicked(ad: AdCore) {
        // The base callback takes no ad, so the ad argument is dropped.
        super<NativeAdListenerBase>.onAdClicked()
    }

    public override fun finalize() {
        super<NativeAdListenerBase>.finalize()
    }
}

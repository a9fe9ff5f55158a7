/*
 * Loads app-open screen ads and passes the result to a waiting activity. isDirectLoad lets an
 * APP_OPEN request skip remote ad units and use the direct source when the unit id allows it. When
 * loading ends, onAdLoaded shows the ad on a ready activity and onLoadError reports failure to one
 * still waiting to launch. Both then clear the content holder, so each holder receives at most one
 * load result.
 */
package com.velvovik.internal.content.screen

import android.util.Log
import errors.AdError
import com.velvovik.internal.content.AdContentUtils
import com.velvovik.internal.mediation.AdUnit
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.mediation.core.AdCore
import com.velvovik.sdk.AdFormat

internal class AppOpenRequest(format: AdFormat, unitId: String) : ScreenAd(format, unitId) {

    override fun isDirectLoad(config: RemoteData): Boolean {
        val content = content as ScreenContent
        val format = content.format
        // Direct load applies only to the APP_OPEN format, and only when the remote config has no
        // ad unit at that format's index.
        if (format != AdFormat.APP_OPEN || config.adUnits[format.index] != null) {
            return false
        }
        val unitId = config.unitId
        // A unit id without a '/' is never used directly.
        if (unitId == null || !unitId.contains('/')) return false
        val source = MediationManager.directSource
        val adapter = source.getAdapter(true)
        if (adapter !== InvalidAdapter) {
            content.adUnit = AdUnit(source, "Direct")
            content.unitId = unitId
            content.adapter = adapter
            return true
        }
        Log.println(Log.ERROR, "CAS.AI", "$logTag: ${AdContentUtils.describeManager(source)}")
        return false
    }

    override fun onLoadError(error: AdError) {
        super.onLoadError(error)

        val content = this.content as ScreenContent
        val holder = content.contentHolder
        if (holder != null) {
            Log.e("max", "App Open Ad failed to load: ${error.message}")
            val activity = holder.activity
            // Failure is reported only to an activity that is not ready, not paused and not yet
            // launched; hasLaunched is set first so the failure is reported once.
            if (!activity.isReady && !activity.isPaused && !activity.hasLaunched) {
                activity.hasLaunched = true
                holder.onFailed()
            }
        }
        content.contentHolder = null
    }

    override fun onAdLoaded(ad: AdCore) {
        super.onAdLoaded(ad)

        val content = this.content as ScreenContent
        val holder = content.contentHolder
        if (holder != null) {
            Log.d("max", "App Open Ad loaded")
            val activity = holder.activity
            // The ad is shown only on a ready activity, which is marked paused before show is
            // called.
            if (activity.isReady) {
                activity.isPaused = true
                holder.content.fullscreenAd.show(activity)
            }
        }
        content.contentHolder = null
    }

}

/*
 * Wraps an IronSource banner layout so that its context, activity and visibility come from the
 * app's context service.
 */
package com.velvovik.adapters.ironsource

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.ContextService
import com.ironsource.mediationsdk.IronSourceBannerLayout

class ContextBannerLayout(val contextService: ContextService)
    : IronSourceBannerLayout((contextService as ServiceContext).requireContext()) {

    var flagToDisableAutoRefreshByISMediation = false

    override fun getActivity(): Activity? {
        return (contextService as ServiceContext).currentActivity()
    }

    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        // While the flag is set, the layout reports itself as not visible, whatever its real
        // position.
        if (flagToDisableAutoRefreshByISMediation) return false
        return super.getGlobalVisibleRect(r, globalOffset)
    }

    /**
     * Builds the copy from the same context service and carries over only the size and placement
     * name.
     */
    override fun b(): IronSourceBannerLayout {
        val other = ContextBannerLayout(contextService)
        other.setBannerSize(this@ContextBannerLayout.size)
        other.setPlacementName(this@ContextBannerLayout.placementName)
        return other
    }
}

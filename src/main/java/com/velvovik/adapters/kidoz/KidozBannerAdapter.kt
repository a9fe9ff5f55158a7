/*
 * Builds a Kidoz banner on the current activity in onPrepare and starts loading it, then shows it
 * in prepareView. onConfigured posts a DispatchRunnable for this adapter to the main thread with
 * no delay. The activity observer is created with the view but registered only after a successful
 * load, so it fails the ad if the activity dies while the banner is loaded. Load and show errors
 * both go through MediationHelper.applyKidozError. destroy disposes the view and unregisters the
 * observer.
 */
package com.velvovik.adapters.kidoz

import android.view.View
import app.tasks.DispatchRunnable
import app.ads.MediationHelper
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ViewMediationAd
import com.velvovik.sdk.base.Scheduler
import com.kidoz.sdk.api.ads.banner.BannerAdCallback
import com.kidoz.sdk.api.ads.banner.KidozBannerView
import com.kidoz.sdk.api.general.KidozError

internal class KidozBannerAdapter(unitId: String) : ViewMediationAd(unitId), BannerAdCallback {

    var kidozBannerView: KidozBannerView? = null
    var activityObserver: KidozActivityObserver? = null

    override fun getView(): View? = kidozBannerView

    override fun destroy() {
        super.destroy()
        disposeTarget(kidozBannerView)
        kidozBannerView = null
        activityObserver?.unregisterFromActivity()
        activityObserver = null

    }

    /**
     * Only a Kidoz banner is destroyed here; any other target type is left untouched.
     */
    override fun prepareTarget(target: Any) {
        if (target is KidozBannerView) target.destroy()
    }

    override fun onPrepare() {
        val activity = ServiceRegistry.currentActivity()
        activityObserver = KidozActivityObserver(this, activity)
        val bannerView = KidozBannerView(activity).apply {
            layoutParams = createLayoutParams()
            setLayoutWithoutShowing()
            setKidozBannerListener(this@KidozBannerAdapter)
        }
        kidozBannerView = bannerView
        bannerView.load()
    }

    override fun onConfigured() {
        Scheduler.main(0, DispatchRunnable(this, 11))
    }

    override fun prepareView() {
        kidozBannerView?.show()
    }

    /**
     * A load callback arriving after destroy cleared the view is dropped, so a destroyed adapter
     * is neither reported loaded nor attached to the activity.
     */
    override fun onAdLoaded() {
        if (kidozBannerView != null) {
            super.onAdLoaded()
            activityObserver?.registerOnActivity()
        }
    }

    override fun onAdFailedToLoad(error: KidozError?) {
        MediationHelper.applyKidozError(this, error)
    }

    override fun onAdFailedToShow(error: KidozError?) {
        MediationHelper.applyKidozError(this, error)
    }

    override fun onAdShown() {
        notifyShown()
    }

}

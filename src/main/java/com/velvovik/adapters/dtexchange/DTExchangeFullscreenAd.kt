/*
 * Loads and shows a DT Exchange fullscreen ad through an ad spot with a fullscreen unit controller
 * that holds a video content controller. onConfigured sets up the spot and starts the load.
 * onActivityReady shows the ad. Impression, reward and error callbacks are forwarded through
 * MediationAd's notify methods.
 */
package com.velvovik.adapters.dtexchange

import android.app.Activity
import com.velvovik.mediation.MediationAd
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class DTExchangeFullscreenAd(
    spotId: String,
    private val adUnitId: String?,
) : MediationAd(spotId), InneractiveAdSpot.RequestListener,
    InneractiveFullscreenAdEventsListenerWithImpressionData,
    InneractiveFullScreenAdRewardedListener {

    /**
     * Every instance is marked rewarded when it is constructed.
     */
    init {
        isRewarded = true
    }

    /**
     * Needs both the base loaded flag and a live spot.
     */
    override fun isReady() = loaded && spot != null

    private var spot: InneractiveAdSpot? = null

    override fun onConfigured() {
        val videoContentController = InneractiveFullscreenVideoContentController()
        val fullScreenUnitController = InneractiveFullscreenUnitController()
        fullScreenUnitController.addContentController(videoContentController)
        fullScreenUnitController.setEventsListener(this)
        fullScreenUnitController.setRewardedListener(this)

        val adSpot = InneractiveAdSpotManager.get().createSpot()
        spot = adSpot
        adSpot.addUnitController(fullScreenUnitController)
        adSpot.setRequestListener(this)

        // Uses loadAd when an ad unit id was given; otherwise it requests by spot id.
        if (adUnitId != null) {
            adSpot.loadAd(adUnitId)
        } else {
            adSpot.requestAd(InneractiveAdRequest(spotId))
        }
    }

    override fun onActivityReady(activity: Activity) {
        val spot = spot
        // Shows through whichever controller the spot selected. If that controller is not
        // fullscreen, or the spot is not ready, notifyInvalid is reported instead.
        val fullScreenUnitController =
            spot?.selectedUnitController as? InneractiveFullscreenUnitController
        if (fullScreenUnitController != null && spot.isReady) {
            fullScreenUnitController.show(activity)
        } else {
            notifyInvalid()
        }
    }

    override fun destroy() {
        // The qualified super call picks MediationAd's destroy before the spot is released.
        super<MediationAd>.destroy()
        spot?.destroy()
        spot = null
    }

    override fun onAdEnteredErrorState(
        adSpot: InneractiveAdSpot?,
        error: InneractiveUnitController.AdDisplayError?
    ) {
        // A null display error is replaced by a bare Exception, so notifyShowFailed always gets a
        // cause.
        val cause = error ?: Exception()
        notifyShowFailed(cause)
    }

    override fun onAdRewarded(adSpot: InneractiveAdSpot?) {
        listener?.onAdRewarded(this)
    }

    /**
     * An impression marks the ad as shown before the price and impression are reported.
     */
    override fun onAdImpression(adSpot: InneractiveAdSpot?, data: ImpressionData) {
        creativeId = data.creativeId
        onAdShown()
        handleImpression(this, data)
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot?,
        code: InneractiveErrorCode?
    ) {
        handleError(this, code)
    }

    override fun onAdImpression(adSpot: InneractiveAdSpot?) {}

    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {}

    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {}
}

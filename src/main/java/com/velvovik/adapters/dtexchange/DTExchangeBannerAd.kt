/*
 * Loads a DT Exchange banner through an ad spot that has a view unit controller. onConfigured
 * builds the controller and the spot, registers this class for their events, and sends the
 * request. On success the controller is bound into a new RelativeLayout, which getView returns.
 * Failures go to handleError or notifyLoadFail, and impressions go to handleImpression. destroy
 * drops every reference and destroys the spot.
 */
package com.velvovik.adapters.dtexchange

import android.view.View
import android.widget.RelativeLayout
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ViewMediationAd
import com.velvovik.mediation.context
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class DTExchangeBannerAd(spotId: String) : ViewMediationAd(spotId),
    InneractiveAdSpot.RequestListener,
    InneractiveAdViewEventsListenerWithImpressionData {

    /**
     * Returns null until a load succeeds, and again after destroy.
     */
    override fun getView(): View? = bannerLayout
    private var bannerLayout: RelativeLayout? = null
    private var adSpot: InneractiveAdSpot? = null
    private var unitController: InneractiveAdViewUnitController? = null

    /**
     * Also requires a spot, so the ad counts as not ready after destroy.
     */
    override fun isReady() = super.isReady() && adSpot != null

    override fun destroy() {
        super.destroy()
        unitController = null
        bannerLayout = null
        adSpot?.destroy()
        adSpot = null
    }

    override fun onConfigured() {
        val unitController = InneractiveAdViewUnitController()
        unitController.setEventsListener(this)
        this.unitController = unitController

        val adSpot = InneractiveAdSpotManager.get().createSpot()
        adSpot.addUnitController(unitController)
        adSpot.setRequestListener(this)
        // The spot is stored after the request is sent; the success callback stores the spot it
        // receives again.
        adSpot.requestAd(InneractiveAdRequest(spotId))
        this.adSpot = adSpot
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
        // The field is copied to a local so the null check holds for the rest of the method.
        val unitController = unitController
        if (adSpot == null || unitController == null) {
            notifyLoadFail(0, "Request successful but ad is null")
            return
        }

        // A successful request alone is not enough; the spot must also report ready before the
        // layout is built.
        if (adSpot.isReady) {
            // The layout uses the registry's main context and gets its layout params before the
            // controller binds into it.
            bannerLayout = RelativeLayout(ServiceRegistry.main.context).apply {
                layoutParams = createLayoutParams()
                unitController.bindView(this)
            }
            this.adSpot = adSpot
            onAdLoaded()
        } else {
            notifyLoadFail(1, "Request successful but ad is not ready")
        }
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot?,
        code: InneractiveErrorCode?
    ) {
        handleError(this, code)
    }

    override fun onAdEnteredErrorState(
        adSpot: InneractiveAdSpot?,
        error: InneractiveUnitController.AdDisplayError?
    ) {
        // Display errors are reported as load failures; a null error gives a null message.
        notifyLoadFail(0, error?.localizedMessage)
    }

    override fun onAdCollapsed(adSpot: InneractiveAdSpot?) {}

    override fun onAdExpanded(adSpot: InneractiveAdSpot?) {}

    override fun onAdImpression(adSpot: InneractiveAdSpot?) {}

    /**
     * Only this overload, which carries impression data, records the creative id and price; the
     * overload without data does nothing.
     */
    override fun onAdImpression(adSpot: InneractiveAdSpot?, data: ImpressionData) {
        creativeId = data.creativeId
        handleImpression(this, data)
    }

    override fun onAdResized(adSpot: InneractiveAdSpot?) {}

    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {}

    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {}
}

// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): an ad spot: its unit controllers, its request and whether its ad is ready.
package com.fyber.inneractive.sdk.external

/** An ad spot of the DT Exchange SDK, made by InneractiveAdSpotManager. */
interface InneractiveAdSpot {
    interface RequestListener {
        fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?)
        fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, code: InneractiveErrorCode?)
    }

    val isReady: Boolean
    val selectedUnitController: InneractiveUnitController?

    fun addUnitController(controller: InneractiveUnitController)
    fun setRequestListener(listener: RequestListener)
    fun requestAd(request: InneractiveAdRequest)
    fun loadAd(adMarkup: String)
    fun destroy()
}

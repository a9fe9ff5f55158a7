/*
 * Adapts the AppLovin SDK's load, display and click callbacks to the mediation core's request and
 * listener interfaces for a full-screen ad. load stores the request in pendingCallback and asks
 * the ad service for an ad, either by bid token or by zone. adReceived or failedToReceiveAd later
 * resolves that request and clears it. show needs both a loaded ad and an initialized SDK, then
 * renders an interstitial whose display, hide and click events go to the listener from
 * getListener. destroy drops the pending request and the loaded ad.
 */
package com.velvovik.adapters.applovin

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.velvovik.adapters.applovin.core.AppLovinAdHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.AdRequestCallback
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import errors.AdError
import com.velvovik.mediation.core.getListener
import com.velvovik.mediation.core.getUnitId

open class AppLovinAdBase(id: String) : NativeAdCore(5, id), AdWithExtras,
    AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, ShowableAd {

    var loadedAd: AppLovinAd? = null
    var pendingCallback: AdRequestBase? = null

    override fun load(requestCallback: AdRequestBase) {
        pendingCallback = requestCallback
        // The SDK must be initialized before load; a null sdk throws here instead of failing the
        // request.
        val sdk = AppLovinAdHelper.sdk!!
        val adService = sdk.adService
        val token = requestCallback.bidResponse
        // A bid response takes priority: with a token the ad comes from that bid, otherwise from
        // the zone named by the unit id, and both report back to this object.
        if (token != null) {
            adService.loadNextAdForAdToken(token, this)
        } else {
            adService.loadNextAdForZoneId(getUnitId(), this)
        }
    }

    override fun adReceived(ad: AppLovinAd?) {
        loadedAd = ad
        (pendingCallback as AdRequestCallback?)?.onAdLoaded(this)
        // Cleared after notifying, so a later failure callback for the same load finds no request
        // and returns early.
        pendingCallback = null
    }

    final override fun failedToReceiveAd(code: Int) {
        // Returns without reporting when no request is pending, e.g. after destroy or after
        // adReceived already resolved it.
        val callback = pendingCallback ?: return
        pendingCallback = null

        // Known SDK codes map to shared errors; e.g. 204 gives NO_FILL, while an unlisted 42 gives
        // AdError(0, "Unspecified error code 42").
        val error = when (code) {
            204 -> AdError.NO_FILL
            -1009 -> AdError.NO_CONNECTION
            -1001 -> AdError.TIMEOUT
            -800 -> AdError(0, "Invalid response or wrong OS")
            -200, -201, -202 -> AdError(0, "Device memory may be out of space")
            -7 -> AdError(10, "Invalid Zone Id")
            -22 -> AdError.INVALID_STATE
            else -> AdError(0, "Unspecified error code $code")
        }
        callback.fail(error)
    }

    override fun show(listener: AdListener) {
        val ad = loadedAd
        val sdk = AppLovinAdHelper.sdk
        if (ad == null || sdk == null) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }

        // Without an activity the show ends silently, and no failure reaches the listener.
        val activity = listener.getActivity(this) ?: return
        val adView = AppLovinInterstitialAd.create(sdk, activity)
        adView.setAdDisplayListener(this)
        adView.setAdClickListener(this)
        adView.showAndRender(ad)
    }

    override fun adHidden(ad: AppLovinAd?) {
        getListener()?.onAdHidden(this)
    }

    final override fun adDisplayed(ad: AppLovinAd?) {
        getListener()?.onAdDisplayed(this)
    }

    final override fun adClicked(ad: AppLovinAd?) {
        getListener()?.onAdClicked(this)
    }

    override fun destroy() {
        super<NativeAdCore>.destroy()
        pendingCallback = null
        loadedAd = null
    }
}

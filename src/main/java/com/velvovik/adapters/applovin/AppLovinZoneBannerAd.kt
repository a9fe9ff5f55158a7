/*
 * Banner variant of the base ad. A zone load resolves the pending MediationRequest as a view load.
 * createView builds an AppLovinAdView for the requested size, renders the already-loaded ad into
 * it and keeps the view for destroy. Fullscreen open and close events from the view are forwarded
 * to the listener. Display failures, leaving the app and the inherited hidden event are ignored.
 */
package com.velvovik.adapters.applovin

import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.getListener

class AppLovinZoneBannerAd(id: String) : AppLovinAdBase(id),
    AppLovinAdViewEventListener, NativeAdView {

    var adView: AppLovinAdView? = null

    final override fun adReceived(ad: AppLovinAd?) {
        loadedAd = ad
        (pendingCallback as MediationRequest?)?.onAdViewLoaded(this)
        pendingCallback = null
    }

    final override fun createView(request: MediationRequest, listener: AdListener): View {
        // Sizes 0, 1 and 2 map to banner, leader and MREC; any other value throws before a view is
        // created.
        val format = when (request.size()) {
            0 -> AppLovinAdSize.BANNER
            1 -> AppLovinAdSize.LEADER
            2 -> AppLovinAdSize.MREC
            else -> throw Exception("Not supported size")
        }

        val adView = AppLovinAdView(format)
        adView.setAdClickListener(this)
        adView.setAdViewEventListener(this)
        adView.layoutParams = request.layoutParams
        adView.renderAd(loadedAd)

        // Displayed is reported once rendering is requested, and it goes to the listener passed
        // in, not to getListener().
        listener.onAdDisplayed(this)
        this.adView = adView
        return adView
    }

    final override fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
        getListener()?.onAdOpened(this)
    }

    final override fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
        getListener()?.onAdHidden(this)
    }

    final override fun adFailedToDisplay(
        ad: AppLovinAd?,
        adView: AppLovinAdView?,
        errorCode: AppLovinAdViewDisplayErrorCode?
    ) {
    }

    final override fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?) {
    }

    final override fun adHidden(ad: AppLovinAd?) {
    }

    final override fun destroy() {
        // The base destroy clears the request and the ad; the view is then destroyed and released.
        super.destroy()
        adView?.destroy()
        adView = null
    }
}

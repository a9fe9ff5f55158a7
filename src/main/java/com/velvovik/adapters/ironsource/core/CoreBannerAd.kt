/*
 * Loads a LevelPlay banner into a context-bound layout and hands that layout out as the ad's view.
 * applyConfig must run first, because createView returns the layout with !!, which throws while
 * the layout is null or after destroy has cleared it.
 */
package com.velvovik.adapters.ironsource.core

import android.view.View
import android.widget.FrameLayout
import com.velvovik.adapters.ironsource.ContextBannerLayout
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class CoreBannerAd : CoreAdBase(), NativeAdView, LevelPlayBannerListener {

    var bannerView: ContextBannerLayout? = null

    override fun createView(request: MediationRequest?, listener: AdListener): View {
        // Impression data is listened for only once a view has been asked for.
        IronSource.addImpressionDataListener(this)
        return bannerView!!
    }

    override fun destroy() {
        super.destroy()
        val layout = bannerView
        if (layout != null) {
            // The SDK is asked to destroy only a layout that is not already destroyed. The
            // reference is cleared either way.
            if (!layout.isDestroyed) {
                IronSource.destroyBanner(layout)
            }
            bannerView = null
        }
    }

    override fun applyConfig(request: AdRequestBase) {
        adRequest = request
        request as MediationRequest

        // sizeMode 2 selects RECTANGLE, 1 selects LARGE and anything else selects BANNER.
        val size = when (request.sizeMode()) {
            2 -> ISBannerSize.RECTANGLE
            1 -> ISBannerSize.LARGE
            else -> ISBannerSize.BANNER
        }
        if (request.adSize().isAdaptive()) {
            size.setAdaptive(true)
            size.setContainerParams(
                ISContainerParams(request.adSize().width, request.adSize().height)
            )
        } else {
            size.setAdaptive(false)
            size.setContainerParams(
                ISContainerParams(size.width, size.height)
            )
        }
        // Adaptive sizes take the request's adaptive layout params and others take the default
        // ones. Only their width and height are copied into the frame params.
        val params = if (request.adSize().isAdaptive()) {
            request.adaptiveLayoutParams()
        } else request.defaultLayoutParams()
        val layout = ContextBannerLayout(ServiceRegistry.contextService)
        layout.setBannerSize(size)
        layout.setLevelPlayBannerListener(this)
        layout.layoutParams = FrameLayout.LayoutParams(
            params.width, params.height
        )
        IronSource.loadBanner(layout)
        bannerView = layout
    }

    override fun onAdLoaded(adInfo: AdInfo) {
        onAdReady(adInfo)
    }

    override fun onAdReady(adInfo: AdInfo?) {
        val request = adRequest?.asMediationRequest() ?: return
        super.onAdReady(adInfo)
        // The request is told the view loaded only while the layout has no parent, so a load that
        // arrives after the banner was placed does not notify again.
        if (bannerView?.parent == null) {
            request.onViewLoaded(this)
        }
    }

    override fun onAdLeftApplication(adInfo: AdInfo?) {}

    override fun onAdScreenPresented(adInfo: AdInfo?) {}

    override fun onAdScreenDismissed(adInfo: AdInfo?) {}
}

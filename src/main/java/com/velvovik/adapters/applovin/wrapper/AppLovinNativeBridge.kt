/*
 * Forwards native ad events to a MAX native adapter listener. prepareAd needs a NativeAdBase and
 * registers the bridge as its listener. After a 10 ms main-thread delay, it builds an
 * AppLovinNativeAdWrapper from the ad's text, rating, icon and media view and reports it as
 * loaded. Display failures are dropped, and ad errors go to whatever listener weakListener still
 * references.
 */
package com.velvovik.adapters.applovin.wrapper

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.NativeAdBase
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.Scheduler
import errors.AdError
import java.lang.ref.WeakReference

internal class AppLovinNativeBridge(
    private val nativeListener: MaxNativeAdAdapterListener
) : AppLovinAdapterBridge(AdFormat.NATIVE) {

    /**
     * Held weakly so the bridge does not keep that listener alive. When it is unset or collected,
     * onAdError drops the error.
     */
    var weakListener: WeakReference<AdListener>? = null

    override fun onAdClicked(ad: AdCore) {
        nativeListener.onNativeAdClicked()
    }

    override fun onAdDisplayed(ad: AdCore) {
        nativeListener.onNativeAdDisplayed(createAdBundle(ad))
    }

    override fun prepareAd(request: AdRequest, ad: AdCore) {
        // Unchecked cast: any other ad type throws before the listener is registered.
        ad as NativeAdBase
        // The context is read on the calling thread, before the delay, and used later for the
        // media view.
        val context = ServiceRegistry.getContext()
        super.prepareAd(request, ad)
        Scheduler.postOnMainThread(10) {
            val nativeAd = AppLovinNativeAdWrapper(
                ad, MaxNativeAd.Builder()
                    .setAdFormat(MaxAdFormat.NATIVE)
                    .setTitle(ad.title)
                    .setAdvertiser(ad.advertiser)
                    .setBody(ad.body)
                    .setCallToAction(ad.callToAction)
                    .setStarRating(ad.starRating?.toDouble())
                    .setIcon(ad.icon?.let { MaxNativeAd.MaxNativeAdImage(it) })
                    .setMediaView(ad.getMediaView(context))
            )

            nativeListener.onNativeAdLoaded(nativeAd, createAdBundle(ad))
        }
    }

    override fun onAdLoadFailed(error: MaxAdapterError) {
        nativeListener.onNativeAdLoadFailed(error)
    }

    /**
     * Empty: display failures reach no listener from this bridge.
     */
    override fun onAdDisplayFailed(error: MaxAdapterError) {
    }

    override fun onAdError(ad: AdCore, error: AdError) {
        // Replaces the base behaviour, so errors here, including a missing activity from
        // getActivity, never become display failures.
        weakListener?.get()?.onAdError(ad, error)
    }
}

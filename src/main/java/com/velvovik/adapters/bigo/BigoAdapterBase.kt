package com.velvovik.adapters.bigo

import android.content.Context
import app.ads.MediationHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceContext
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.FullscreenRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.ShowableAd
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener

/**
 * A Bigo loader of one slot: it loads for the request it keeps, then hands the request the ad it
 * makes of the loaded one, or fails it with the mapped error. Every loader here passes 0 as the
 * second value; nothing reads it.
 */
abstract class BigoAdapterBase(placementId: String, @Suppress("UNUSED_PARAMETER") flags: Int) :
    NativeAdCore(19, placementId), AdLoadListener {

    var request: AdRequestBase? = null

    abstract fun createAd(ad: Ad): AdCore

    abstract fun setAd(request: AdRequestBase, ad: AdCore)

    override fun onAdLoaded(ad: Ad) {
        val request = request ?: return
        this.request = null
        setAd(request, createAd(ad))
    }

    override fun onError(error: AdError) {
        val request = request ?: return
        this.request = null
        request.fail(MediationHelper.mapAdError(error))
    }
}

// The names the folder's loaders and ads read the unit, the request and the show context by.
internal fun AdCore.getUnitId() = unitId
internal val AdRequestBase.appInfo get() = ServiceRegistry.device
internal fun MediationRequest.setBannerAd(ad: NativeAdView) = loadMediationAd(ad)
internal fun FullscreenRequest.setAd(ad: ShowableAd) = onContentLoaded(ad)
internal val AdListener.contextService get() = getContextService()
internal val ServiceContext.showContext: Context get() = context()
internal fun ServiceContext.getAppContext() = getContext()

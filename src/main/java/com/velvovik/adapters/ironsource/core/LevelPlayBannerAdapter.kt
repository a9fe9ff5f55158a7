/*
 * Bridges a LevelPlay banner view into the mediation core. The first load outcome resolves the
 * pending request once. Later display failures and clicks go to the attached listener. Impression
 * revenue is applied together with the auction id kept from the latest load or display. createView
 * registers this adapter as a process-wide IronSource impression listener and destroy removes it,
 * so the two calls must pair up. bannerView is lateinit and must be assigned before either call.
 */
package com.velvovik.adapters.ironsource.core

import android.view.View
import app.ads.MediationHelper
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdWithExtras as AdExtras
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

internal class LevelPlayBannerAdapter : NativeAdCore(), NativeAdView, AdExtras,
    LevelPlayBannerAdViewListener, ImpressionDataListener {

    lateinit var bannerView: LevelPlayBannerAdView
    var auctionId: String? = null
    /**
     * One-shot: cleared after the first success or failure, so a repeated load callback cannot
     * resolve the request twice.
     */
    var loadCallback: MediationRequest? = null

    override fun createView(request: MediationRequest?, listener: AdListener): View {
        IronSource.addImpressionDataListener(this)
        return bannerView
    }

    override fun destroy() {
        super.destroy()
        IronSource.removeImpressionDataListener(this)
        bannerView.destroy()
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Stored so onImpressionSuccess can pass it along with the impression data.
        auctionId = adInfo.auctionId
        MediationHelper.applyLevelPlayInfo(this, adInfo)
        loadCallback?.onLoaded(this)
        loadCallback = null
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        loadCallback?.fail(MediationHelper.mapLevelPlayError(error))
        loadCallback = null
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        // Refreshed on display so impression data arriving afterwards carries the auction id of
        // the ad actually shown.
        auctionId = adInfo.auctionId
        MediationHelper.applyLevelPlayInfo(this, adInfo)
    }

    override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
        listener?.onAdFailedToShow(this, MediationHelper.mapLevelPlayError(error))
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        listener?.onAdClicked(this)
    }

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        MediationHelper.applyImpressionData(this, impressionData, auctionId)
    }
}

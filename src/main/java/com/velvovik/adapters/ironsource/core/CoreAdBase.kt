package com.velvovik.adapters.ironsource.core

import app.ads.MediationHelper
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.velvovik.mediation.core.NativeAdCore

/**
 * Base of the ironSource banner: its load failure and click, the info of the ad it got, and the
 * impression data of that ad's auction.
 */
abstract class CoreAdBase : NativeAdCore(), ImpressionDataListener {

    var auctionId: String? = null

    /** The ad info of a loaded or reloaded ad: its auction and network. */
    open fun onAdReady(adInfo: AdInfo?) {
        auctionId = adInfo?.auctionId
        MediationHelper.applyNetworkSource(this, adInfo?.adNetwork)
    }

    fun onAdLoadFailed(error: IronSourceError?) {
        adRequest?.fail(MediationHelper.ironSourceErrorToAdError(error))
    }

    fun onAdClicked(adInfo: AdInfo?) {
        listener?.onAdClicked(this)
    }

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        MediationHelper.applyImpressionData(this, impressionData, auctionId)
    }

    override fun destroy() {
        super.destroy()
        IronSource.removeImpressionDataListener(this)
    }
}

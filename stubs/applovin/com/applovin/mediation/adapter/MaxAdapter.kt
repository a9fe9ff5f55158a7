// Stand-in for the AppLovin SDK (com.applovin.*): MAX's side of a custom network's adapter, by format, and its errors.
package com.applovin.mediation.adapter

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.listeners.*
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters

interface MaxAdapter {
    interface OnCompletionListener
}

/** MAX shows a full-screen ad only after the adapter's listener reported it loaded. */
interface MaxInterstitialAdapter {
    fun loadInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxInterstitialAdapterListener)
    fun showInterstitialAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxInterstitialAdapterListener)
}

interface MaxAppOpenAdapter {
    fun loadAppOpenAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxAppOpenAdapterListener)
    fun showAppOpenAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxAppOpenAdapterListener)
}

interface MaxRewardedAdapter {
    fun loadRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxRewardedAdapterListener)
    fun showRewardedAd(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxRewardedAdapterListener)
}

interface MaxAdViewAdapter {
    fun loadAdViewAd(parameters: MaxAdapterResponseParameters, format: MaxAdFormat, activity: Activity?, listener: MaxAdViewAdapterListener)
}

interface MaxNativeAdAdapter {
    fun loadNativeAd(parameters: MaxAdapterResponseParameters, activity: Activity?, listener: MaxNativeAdAdapterListener)
}

/** An adapter's error; the third-party code and message are the mediated network's own. The codes are the stand-in's. */
class MaxAdapterError(
    override val code: Int, override val message: String,
    val thirdPartyErrorCode: Int = 0, val thirdPartyErrorMessage: String? = null,
) : MaxError {
    companion object {
        @JvmField val NO_FILL = MaxAdapterError(204, "No Fill")
        @JvmField val INTERNAL_ERROR = MaxAdapterError(-1, "Internal Error")
        @JvmField val AD_EXPIRED = MaxAdapterError(-2, "Ad Expired")
        @JvmField val AD_DISPLAY_FAILED = MaxAdapterError(-4205, "Ad Display Failed")
    }
}

// Stand-in for the AppLovin SDK (com.applovin.*): MAX ads, formats, errors, rewards, waterfall info and listeners.
package com.applovin.mediation

import com.applovin.sdk.AppLovinSdkUtils

/**
 * The SDK's MaxAd has more getters, such as the creative id, placement and revenue precision; this
 * stub declares only these six.
 */
interface MaxAd {
    val format: MaxAdFormat
    val adUnitId: String
    val networkName: String
    val size: AppLovinSdkUtils.Size
    val revenue: Double
    val waterfall: MaxAdWaterfallInfo?
}

/**
 * The SDK's MaxError also gives the mediated network's own error code and message; this stub has
 * neither.
 */
interface MaxError {
    val code: Int
    val message: String
}

object MaxErrorCode {
    const val UNSPECIFIED = -1
    const val NO_NETWORK = -1009
    const val FULLSCREEN_AD_ALREADY_SHOWING = -23
    const val FULLSCREEN_AD_NOT_READY = -24
    const val AD_DISPLAY_FAILED = -4205
}

interface MaxReward {
    val label: String
    val amount: Int
}

class MaxAdFormat private constructor(val label: String, val size: AppLovinSdkUtils.Size) {
    override fun toString() = label

    companion object {
        private val NONE = AppLovinSdkUtils.Size(0, 0)
        @JvmField val BANNER = MaxAdFormat("BANNER", AppLovinSdkUtils.Size(320, 50))
        @JvmField val LEADER = MaxAdFormat("LEADER", AppLovinSdkUtils.Size(728, 90))
        @JvmField val MREC = MaxAdFormat("MREC", AppLovinSdkUtils.Size(300, 250))
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER", NONE)
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN", NONE)
        @JvmField val REWARDED = MaxAdFormat("REWARDED", NONE)
        @JvmField val NATIVE = MaxAdFormat("NATIVE", NONE)
    }
}

class MaxAdWaterfallInfo(val name: String, val networkResponses: List<MaxNetworkResponseInfo>)

class MaxNetworkResponseInfo(val adLoadState: AdLoadState, val mediatedNetwork: MaxMediatedNetworkInfo) {
    enum class AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }
}

class MaxMediatedNetworkInfo(val name: String, val adapterClassName: String)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

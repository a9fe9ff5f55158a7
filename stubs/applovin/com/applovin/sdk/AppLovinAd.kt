// Stand-in for the AppLovin SDK (com.applovin.*): zone/token ads, their sizes, listeners, ad service, error codes.
package com.applovin.sdk

import com.applovin.impl.PlainAd
import com.applovin.impl.PlainAppLovinAd

/**
 * The SDK's AppLovinAd also gives its size and ad id; this stub has only the zone id.
 */
interface AppLovinAd {
    val zoneId: String?
}

class AppLovinAdSize private constructor(val width: Int, val height: Int, val label: String) {
    override fun toString() = label

    companion object {
        @JvmField val BANNER = AppLovinAdSize(320, 50, "BANNER")
        @JvmField val LEADER = AppLovinAdSize(728, 90, "LEADER")
        @JvmField val MREC = AppLovinAdSize(300, 250, "MREC")
        @JvmField val INTERSTITIAL = AppLovinAdSize(-1, -1, "INTER")
    }
}

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd?)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdDisplayListener {
    fun adDisplayed(ad: AppLovinAd?)
    fun adHidden(ad: AppLovinAd?)
}

interface AppLovinAdClickListener {
    fun adClicked(ad: AppLovinAd?)
}

interface AppLovinAdVideoPlaybackListener {
    fun videoPlaybackBegan(ad: AppLovinAd?)
    fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean)
}

interface AppLovinAdRewardListener {
    fun userRewardVerified(ad: AppLovinAd?, response: MutableMap<String, String>?)
    fun userOverQuota(ad: AppLovinAd?, response: MutableMap<String, String>?)
    fun userRewardRejected(ad: AppLovinAd?, response: MutableMap<String, String>?)
    fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int)
}

object AppLovinErrorCodes {
    const val UNSPECIFIED_ERROR = -1
    const val INVALID_AD_TOKEN = -8
    const val NO_NETWORK = -1009
}

/** Answers on the main looper: an ad, or a failure when the SDK is not initialized, offline, or the token is blank. */
class AppLovinAdService internal constructor(private val sdk: AppLovinSdk) {
    fun loadNextAdForZoneId(zoneId: String?, listener: AppLovinAdLoadListener?) = load(zoneId, null, listener)

    fun loadNextAdForAdToken(adToken: String?, listener: AppLovinAdLoadListener?) = load(null, adToken ?: "", listener)

    /**
     * Any request that passes these checks gets a new PlainAppLovinAd, and nothing is fetched,
     * whereas the SDK requests the ad from its servers and can answer with no fill.
     */
    private fun load(zoneId: String?, token: String?, listener: AppLovinAdLoadListener?) = PlainAd.post {
        val code = when {
            !sdk.isInitialized -> AppLovinErrorCodes.UNSPECIFIED_ERROR
            !PlainAd.isOnline(sdk.context) -> AppLovinErrorCodes.NO_NETWORK
            token != null && token.isBlank() -> AppLovinErrorCodes.INVALID_AD_TOKEN
            else -> 0
        }
        if (code == 0) listener?.adReceived(PlainAppLovinAd(zoneId)) else listener?.failedToReceiveAd(code)
    }
}

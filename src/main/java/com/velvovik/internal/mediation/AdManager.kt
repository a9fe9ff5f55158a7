package com.velvovik.internal.mediation

import ads.Ad
import android.app.Activity
import com.velvovik.internal.content.screen.AppOpenRequest
import com.velvovik.internal.content.screen.InterstitialScreenAd
import com.velvovik.internal.content.screen.RewardedScreenAd
import com.velvovik.sdk.AdFormat

/**
 * The SDK's manager of one app id: what the app keeps after initialising the mediation. It holds
 * the full-screen contents of the formats in its mask (2 interstitial, 4 rewarded, 64 app open).
 */
class AdManager(val casId: String, val formatType: Int) : Ad {
    override fun getManagerId() = casId

    val interstitial = if (formatType and AdFormat.INTERSTITIAL.flag != 0) InterstitialScreenAd(AdFormat.INTERSTITIAL, casId) else null
    val rewarded = if (formatType and AdFormat.REWARDED.flag != 0) RewardedScreenAd(casId) else null
    internal val appOpen = if (formatType and AdFormat.APP_OPEN.flag != 0) AppOpenRequest(AdFormat.APP_OPEN, casId) else null

    internal val fullscreenAd get() = appOpen!!

    /** Once the manager is initialised its interstitial and rewarded ads load, and load again after each show. */
    fun loadAds(activity: Activity) {
        interstitial?.setRunning(true)
        rewarded?.setRunning(true)
    }

    override fun showAd(activity: Activity) {
        interstitial?.show(activity)
    }

    override fun isAppOpenReady() = appOpen?.currentAd != null
}

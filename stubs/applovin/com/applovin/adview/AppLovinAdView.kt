// Stand-in for the AppLovin SDK (com.applovin.*): zone banner view, zone interstitial dialog, incentivized interstitial.
package com.applovin.adview

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.impl.PlainAd
import com.applovin.sdk.*

enum class AppLovinAdViewDisplayErrorCode { UNSPECIFIED }

interface AppLovinAdViewEventListener {
    fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adFailedToDisplay(ad: AppLovinAd?, adView: AppLovinAdView?, errorCode: AppLovinAdViewDisplayErrorCode?)
}

/** renderAd shows the plain "Ad" view and reports adDisplayed; a click on it reports adClicked. */
class AppLovinAdView @JvmOverloads constructor(
    val size: AppLovinAdSize,
    val zoneId: String? = null,
    context: Context = AppLovinSdk.requireContext(),
) : FrameLayout(context) {
    private var displayListener: AppLovinAdDisplayListener? = null
    private var clickListener: AppLovinAdClickListener? = null
    private var eventListener: AppLovinAdViewEventListener? = null
    private var destroyed = false

    fun setAdDisplayListener(listener: AppLovinAdDisplayListener?) { displayListener = listener }
    fun setAdClickListener(listener: AppLovinAdClickListener?) { clickListener = listener }
    fun setAdViewEventListener(listener: AppLovinAdViewEventListener?) { eventListener = listener }

    fun renderAd(ad: AppLovinAd?) {
        if (destroyed) return
        if (ad == null) {
            eventListener?.adFailedToDisplay(null, this, AppLovinAdViewDisplayErrorCode.UNSPECIFIED)
            return
        }
        removeAllViews()
        addView(PlainAd.createView(context) { clickListener?.adClicked(ad) })
        displayListener?.adDisplayed(ad)
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
        displayListener = null
        clickListener = null
        eventListener = null
    }
}

object AppLovinInterstitialAd {
    /**
     * This stub ignores the sdk argument and builds the dialog from the context alone; the real
     * AppLovinInterstitialAd.create ties the dialog to the given SDK instance.
     */
    @JvmStatic
    fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAdDialog(context)
}

/** showAndRender opens the full-screen plain-ad dialog on the context given to create(). */
class AppLovinInterstitialAdDialog internal constructor(private val context: Context) {
    private var displayListener: AppLovinAdDisplayListener? = null
    private var clickListener: AppLovinAdClickListener? = null

    fun setAdDisplayListener(listener: AppLovinAdDisplayListener?) { displayListener = listener }
    fun setAdClickListener(listener: AppLovinAdClickListener?) { clickListener = listener }

    fun showAndRender(ad: AppLovinAd) =
        PlainAd.showZoneAd(context, ad, displayListener, clickListener, null, null)
}

/** A rewarded zone ad: preload() keeps one ad, show() uses it up (preload again for the next show). */
class AppLovinIncentivizedInterstitial private constructor(val zoneId: String?, private val sdk: AppLovinSdk) {
    private var ad: AppLovinAd? = null
    val isAdReadyToDisplay: Boolean get() = ad != null

    fun preload(listener: AppLovinAdLoadListener?) {
        sdk.adService.loadNextAdForZoneId(zoneId, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd?) {
                this@AppLovinIncentivizedInterstitial.ad = ad
                listener?.adReceived(ad)
            }

            override fun failedToReceiveAd(errorCode: Int) {
                listener?.failedToReceiveAd(errorCode)
            }
        })
    }

    /** Without a preloaded ad nothing is shown and the display listener gets adHidden(null). */
    fun show(
        context: Context, rewardListener: AppLovinAdRewardListener?, videoListener: AppLovinAdVideoPlaybackListener?,
        displayListener: AppLovinAdDisplayListener?, clickListener: AppLovinAdClickListener?,
    ) {
        val loaded = ad
        if (loaded == null) {
            displayListener?.adHidden(null)
            return
        }
        ad = null
        show(loaded, context, rewardListener, videoListener, displayListener, clickListener)
    }

    fun show(
        ad: AppLovinAd, context: Context, rewardListener: AppLovinAdRewardListener?,
        videoListener: AppLovinAdVideoPlaybackListener?, displayListener: AppLovinAdDisplayListener?,
        clickListener: AppLovinAdClickListener?,
    ) = PlainAd.showZoneAd(context, ad, displayListener, clickListener, videoListener, rewardListener)

    companion object {
        @JvmStatic
        fun create(zoneId: String?, sdk: AppLovinSdk) = AppLovinIncentivizedInterstitial(zoneId, sdk)
    }
}

/** The stand-in shows full-screen ads in a Dialog; this activity only exists to be named. */
open class AppLovinFullscreenActivity : Activity()

// Stand-in for the AppLovin SDK (com.applovin.*): internals — MAX ad object, full-screen MAX base, plain ad view/dialog.
@file:Suppress("ClassName")

package com.applovin.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.*
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.*
import android.widget.*
import com.applovin.mediation.*
import com.applovin.mediation.adapter.*
import com.applovin.mediation.adapter.listeners.*
import com.applovin.mediation.ads.MaxCustomNetwork
import com.applovin.sdk.*

/** The MAX ad every successful load delivers; b() names the adapter class that served it. */
class u2_2 internal constructor(override val adUnitId: String, override val format: MaxAdFormat) : MaxAd {
    // In this stub every ad names AppLovin as its network, even one a custom network served; a
    // real MAX ad names the network that won the load.
    private val network = MaxMediatedNetworkInfo("AppLovin", "com.applovin.mediation.adapters.AppLovinMediationAdapter")
    override val networkName get() = network.name
    override val size get() = format.size
    // Fixed at 0.0 in this stub; the real SDK reports the ad's revenue.
    override val revenue get() = 0.0
    override val waterfall =
        MaxAdWaterfallInfo("Default", listOf(MaxNetworkResponseInfo(MaxNetworkResponseInfo.AdLoadState.AD_LOADED, network)))

    fun b(): String = network.adapterClassName
}

internal class MaxErrorImpl(override val code: Int, override val message: String) : MaxError

internal class MaxRewardImpl(override val label: String, override val amount: Int) : MaxReward

internal class PlainAppLovinAd(override val zoneId: String?) : AppLovinAd

/** Shared by the MAX full-screen ads: load on the main looper, show in a dialog, one show per load. */
abstract class MaxFullscreenAdBase internal constructor(val adUnitId: String, context: Context, private val format: MaxAdFormat) {
    internal val appContext: Context = context.applicationContext ?: context
    protected var adListener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loadedAd: MaxAd? = null
    private var dialog: Dialog? = null
    /** When the ad on screen was shown (uptime). */
    protected var shownAt = 0L
    private var destroyed = false
    private var custom: CustomNetworkLoad? = null

    val isReady: Boolean get() = loadedAd != null

    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }

    fun loadAd() = PlainAd.post {
        if (destroyed) return@post
        val network = MaxCustomNetwork.adUnits[adUnitId]
        if (network != null) return@post CustomNetworkLoad(network).load()
        // Without a custom network this stub makes no ad request: an initialized SDK that is
        // online always gets an ad, whereas the real SDK asks its servers and can report no fill.
        val error = PlainAd.maxLoadError(adUnitId)
        if (error != null) {
            adListener?.onAdLoadFailed(adUnitId, error)
        } else {
            val ad = u2_2(adUnitId, format)
            loadedAd = ad
            adListener?.onAdLoaded(ad)
        }
    }

    fun showAd(activity: Activity?) {
        if (dialog != null) return failShow(u2_2(adUnitId, format), MaxErrorCode.FULLSCREEN_AD_ALREADY_SHOWING, "Another ad is showing")
        val ad = loadedAd ?: return failShow(u2_2(adUnitId, format), MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad is not ready")
        if (activity == null) return failShow(ad, MaxErrorCode.AD_DISPLAY_FAILED, "No activity to show the ad on")
        loadedAd = null
        custom?.let { return it.show(activity) }
        val shown = PlainAd.showDialog(activity, onClick = { adListener?.onAdClicked(ad) }) {
            dialog = null
            onAdHiding(ad)
            adListener?.onAdHidden(ad)
        } ?: return failShow(ad, MaxErrorCode.AD_DISPLAY_FAILED, "The ad could not be displayed")
        dialog = shown
        shownAt = SystemClock.uptimeMillis()
        adListener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
    }

    private fun failShow(ad: MaxAd, code: Int, message: String) { adListener?.onAdDisplayFailed(ad, MaxErrorImpl(code, message)) }

    /** Called when the dialog closes, before onAdHidden. */
    protected open fun onAdHiding(ad: MaxAd) {}

    /** A load through the unit's custom network: its adapter, made by name, reports here. */
    private inner class CustomNetworkLoad(private val network: MaxCustomNetwork) :
        MaxInterstitialAdapterListener, MaxAppOpenAdapterListener, MaxRewardedAdapterListener {
        private val ad = u2_2(adUnitId, format)
        private val adapter = network.makeAdapter()

        fun load() {
            custom = this
            when (format) {
                MaxAdFormat.INTERSTITIAL -> (adapter as MaxInterstitialAdapter).loadInterstitialAd(network.parameters, null, this)
                MaxAdFormat.APP_OPEN -> (adapter as MaxAppOpenAdapter).loadAppOpenAd(network.parameters, null, this)
                else -> (adapter as MaxRewardedAdapter).loadRewardedAd(network.parameters, null, this)
            }
        }

        fun show(activity: Activity) = when (format) {
            MaxAdFormat.INTERSTITIAL -> (adapter as MaxInterstitialAdapter).showInterstitialAd(network.parameters, activity, this)
            MaxAdFormat.APP_OPEN -> (adapter as MaxAppOpenAdapter).showAppOpenAd(network.parameters, activity, this)
            else -> (adapter as MaxRewardedAdapter).showRewardedAd(network.parameters, activity, this)
        }

        private fun loaded() {
            loadedAd = ad
            adListener?.onAdLoaded(ad)
        }
        private fun loadFailed(error: MaxAdapterError) = adListener?.onAdLoadFailed(adUnitId, error)
        private fun displayed() {
            adListener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
        }
        private fun displayFailed(error: MaxAdapterError) = adListener?.onAdDisplayFailed(ad, error)
        private fun clicked() = adListener?.onAdClicked(ad)
        private fun hidden() = adListener?.onAdHidden(ad)

        override fun onInterstitialAdLoaded(extras: Bundle?) = loaded()
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) { loadFailed(error) }
        override fun onInterstitialAdDisplayed(extras: Bundle?) = displayed()
        override fun onInterstitialAdDisplayFailed(error: MaxAdapterError, extras: Bundle?) { displayFailed(error) }
        override fun onInterstitialAdClicked() { clicked() }
        override fun onInterstitialAdHidden() { hidden() }
        override fun onAppOpenAdLoaded(extras: Bundle?) = loaded()
        override fun onAppOpenAdLoadFailed(error: MaxAdapterError) { loadFailed(error) }
        override fun onAppOpenAdDisplayed(extras: Bundle?) = displayed()
        override fun onAppOpenAdDisplayFailed(error: MaxAdapterError, extras: Bundle?) { displayFailed(error) }
        override fun onAppOpenAdClicked() { clicked() }
        override fun onAppOpenAdHidden() { hidden() }
        override fun onRewardedAdLoaded(extras: Bundle?) = loaded()
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) { loadFailed(error) }
        override fun onRewardedAdDisplayed(extras: Bundle?) = displayed()
        override fun onRewardedAdDisplayFailed(error: MaxAdapterError, extras: Bundle?) { displayFailed(error) }
        override fun onRewardedAdClicked() { clicked() }
        override fun onRewardedAdHidden() { hidden() }
        override fun onUserRewarded(reward: MaxReward?) {
            (adListener as? MaxRewardedAdListener)?.onUserRewarded(ad, reward ?: PlainAd.reward)
        }
    }

    open fun destroy() {
        destroyed = true
        adListener = null
        revenueListener = null
        loadedAd = null
        dialog?.dismiss()
        dialog = null
    }
}

internal object PlainAd {
    const val BACKGROUND = 0xFF3F51B5.toInt()
    val reward: MaxReward = MaxRewardImpl("coins", 1)

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun isOnline(context: Context): Boolean = try {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        manager == null || manager.activeNetworkInfo?.isConnected == true
    } catch (e: SecurityException) {
        true
    }

    /** Why a MAX load fails right now, or null when it gets an ad. */
    fun maxLoadError(adUnitId: String): MaxError? {
        val sdk = AppLovinSdk.current
        return when {
            sdk == null || !sdk.isInitialized -> MaxErrorImpl(MaxErrorCode.UNSPECIFIED, "AppLovin SDK is not initialized")
            !isOnline(sdk.context) -> MaxErrorImpl(MaxErrorCode.NO_NETWORK, "No network")
            else -> null
        }
    }

    /** The ad itself: "Ad" in white on a solid colour, filling its parent, tagged "applovin_ad". */
    fun createView(context: Context, onClick: () -> Unit) = TextView(context).apply {
        text = "Ad"
        tag = "applovin_ad"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(BACKGROUND)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setOnClickListener { onClick() }
    }

    /** A full-screen dialog with the ad and a "Close" button; onHidden runs on any dismissal. Null if it cannot show. */
    fun showDialog(context: Context, onClick: () -> Unit, onHidden: () -> Unit): Dialog? {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val content = FrameLayout(context)
        content.addView(createView(context, onClick))
        content.addView(Button(context).apply {
            text = "Close"
            tag = "applovin_close"
            setOnClickListener { dialog.dismiss() }
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        dialog.setContentView(content)
        dialog.setOnDismissListener { onHidden() }
        return try {
            dialog.show()
            dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            dialog
        } catch (e: RuntimeException) {
            Log.w("AppLovinSdk", "Failed to show the ad", e)
            null
        }
    }

    /** Zone full-screen ads: displayed (+ playback began), clicks, then on close playback ended, reward, hidden. */
    fun showZoneAd(
        context: Context, ad: AppLovinAd, display: AppLovinAdDisplayListener?, click: AppLovinAdClickListener?,
        video: AppLovinAdVideoPlaybackListener?, rewardListener: AppLovinAdRewardListener?,
    ) {
        val dialog = showDialog(context, onClick = { click?.adClicked(ad) }) {
            // On any close, however early, this stub reports playback as 100% and fully watched
            // and the reward as verified; the real SDK reports the share actually viewed and
            // verifies rewards with its servers.
            video?.videoPlaybackEnded(ad, 100.0, true)
            rewardListener?.userRewardVerified(ad, mutableMapOf("currency" to reward.label, "amount" to "${reward.amount}"))
            display?.adHidden(ad)
        }
        if (dialog == null) {
            display?.adHidden(ad)
            return
        }
        display?.adDisplayed(ad)
        video?.videoPlaybackBegan(ad)
    }
}

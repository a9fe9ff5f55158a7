// Stand-in for the AppLovin SDK (com.applovin.*): MAX banner view and full-screen ads (interstitial, app open, rewarded), and the custom networks ad units name.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import com.applovin.impl.MaxFullscreenAdBase
import com.applovin.impl.PlainAd
import com.applovin.impl.u2_2
import com.applovin.mediation.*
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk

/** loadAd() fills the view with the plain "Ad" view and reports onAdLoaded, then onAdRevenuePaid. */
class MaxAdView @JvmOverloads constructor(
    val adUnitId: String,
    val adFormat: MaxAdFormat = MaxAdFormat.BANNER,
    context: Context = AppLovinSdk.requireContext(),
) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private val extras = HashMap<String, String?>()
    private val localExtras = HashMap<String, Any?>()
    private var destroyed = false
    val extraParameters: Map<String, String?> get() = extras
    val localExtraParameters: Map<String, Any?> get() = localExtras

    /** Only a flag: the stand-in never reloads by itself. */
    var isAutoRefreshEnabled = true
        private set

    fun setListener(listener: MaxAdViewAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    fun setExtraParameter(key: String, value: String?) { extras[key] = value }
    fun setLocalExtraParameter(key: String, value: Any?) { localExtras[key] = value }
    fun stopAutoRefresh() { isAutoRefreshEnabled = false }

    fun loadAd() = PlainAd.post {
        if (destroyed) return@post
        val network = MaxCustomNetwork.adUnits[adUnitId]
        if (network != null) return@post loadCustom(network)
        val error = PlainAd.maxLoadError(adUnitId)
        if (error != null) {
            listener?.onAdLoadFailed(adUnitId, error)
            return@post
        }
        val ad = u2_2(adUnitId, adFormat)
        removeAllViews()
        addView(PlainAd.createView(context) { listener?.onAdClicked(ad) })
        listener?.onAdLoaded(ad)
        if (!destroyed) revenueListener?.onAdRevenuePaid(ad)
    }

    private fun loadCustom(network: MaxCustomNetwork) {
        val ad = u2_2(adUnitId, adFormat)
        (network.makeAdapter() as MaxAdViewAdapter).loadAdViewAd(network.parameters, adFormat, context as? Activity, object : MaxAdViewAdapterListener {
            override fun onAdViewAdLoaded(view: View, extras: Bundle?) {
                removeAllViews()
                addView(view)
                listener?.onAdLoaded(ad)
            }
            override fun onAdViewAdLoadFailed(error: MaxAdapterError) { listener?.onAdLoadFailed(adUnitId, error) }
            override fun onAdViewAdDisplayed() { listener?.onAdDisplayed(ad) }
            override fun onAdViewAdDisplayFailed(error: MaxAdapterError, extras: Bundle?) { listener?.onAdDisplayFailed(ad, error) }
            override fun onAdViewAdClicked() { listener?.onAdClicked(ad) }
        })
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
        listener = null
        revenueListener = null
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) :
    MaxFullscreenAdBase(adUnitId, context, MaxAdFormat.INTERSTITIAL) {
    fun setListener(listener: MaxAdListener?) { adListener = listener }
}

class MaxAppOpenAd(adUnitId: String, context: Context) :
    MaxFullscreenAdBase(adUnitId, context, MaxAdFormat.APP_OPEN) {
    fun setListener(listener: MaxAdListener?) { adListener = listener }
}

/** One instance per ad unit id; onUserRewarded comes right before onAdHidden, once the ad's 5 s video has played. */
class MaxRewardedAd private constructor(adUnitId: String, context: Context) :
    MaxFullscreenAdBase(adUnitId, context, MaxAdFormat.REWARDED) {
    fun setListener(listener: MaxRewardedAdListener?) { adListener = listener }

    override fun onAdHiding(ad: MaxAd) {
        if (SystemClock.uptimeMillis() - shownAt < 5000) return
        (adListener as? MaxRewardedAdListener)?.onUserRewarded(ad, PlainAd.reward)
    }

    override fun destroy() {
        super.destroy()
        synchronized(instances) { if (instances[adUnitId] === this) instances.remove(adUnitId) }
    }

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd = synchronized(instances) {
            val app = context.applicationContext ?: context
            instances[adUnitId]?.takeIf { it.appContext === app }
                ?: MaxRewardedAd(adUnitId, context).also { instances[adUnitId] = it }
        }
    }
}

/**
 * A custom network that an ad unit names, as the MAX dashboard sets it up: the adapter class that
 * MAX makes by name at each load of the unit, and the placement id it hands it.
 */
class MaxCustomNetwork(val adapterClassName: String, placementId: String) {
    val parameters = MaxAdapterResponseParameters(placementId)

    fun makeAdapter(): Any = Class.forName(adapterClassName).getDeclaredConstructor().newInstance()

    companion object {
        /** Ad unit id to its custom network; units not named here serve the plain ad. */
        @JvmField val adUnits = HashMap<String, MaxCustomNetwork>()
    }
}

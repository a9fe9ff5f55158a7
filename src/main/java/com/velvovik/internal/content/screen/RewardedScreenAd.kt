/*
 * Runs rewarded ads on the shared ScreenAd flow, with an optional interstitial fallback and reward
 * delivery on close. formatState records which format is loading: onLoadError sets it to 7 and
 * reloads, and loadAd then requests AdFormat.INTERSTITIAL and stores that format's id.
 * onRewardGranted only raises a flag, and onAdClosed consumes it and calls rewardUser, which
 * tracks the reward and notifies the show callback.
 */
package com.velvovik.internal.content.screen

import errors.AdError
import ads.AdsSettings
import networks.NetworkNames
import android.util.Log
import com.velvovik.internal.content.MediationUnitContent
import com.velvovik.internal.content.ScreenAdController
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.core.AdCore
import com.velvovik.sdk.AdFormat
import java.util.concurrent.atomic.AtomicBoolean
import com.velvovik.mediation.getLogTag

class RewardedScreenAd(appId: String) : ScreenAd(AdFormat.REWARDED, appId) {

    // Id of the format being loaded; 7 requests an interstitial fallback on the next load
    var formatState = 2
    val rewardEarned = AtomicBoolean(false)
    /**
     * Null means no remote override, so onLoadError uses AdsSettings.instance.extraFillRewarded
     * instead.
     */
    var extraFillEnabled: Boolean? = null

    override fun loadAd(format: AdFormat) {
        var adFormat = format
        // Any other formatState keeps the format passed in.
        when (formatState) {
            1 -> adFormat = AdFormat.REWARDED
            7 -> adFormat = AdFormat.INTERSTITIAL
        }

        formatState = adFormat.id
        super.loadAd(adFormat)
    }

    override fun sendError(error: AdError?) {
        val c = content
        if (formatState == 1) {
            // Reports the error with the interstitial format, then restores the rewarded one
            c.format = AdFormat.INTERSTITIAL
            c.processLoadQueue(error)
            c.format = AdFormat.REWARDED
            return
        }
        c.processLoadQueue(error)
    }

    override fun onRewardGranted(ad: AdCore) {
        rewardEarned.set(true)
    }

    override fun onLoadError(error: AdError) {
        // Try to load interstitial ad, if rewarded fails
        if (formatState == 2 && (extraFillEnabled ?: AdsSettings.instance.extraFillRewarded)) {
            Log.i("CAS.AI", "${getLogTag()}: Try load Interstitial Ad for Rewarded")
            formatState = 7
            performLoad(null)
        } else {
            super.onLoadError(error)
        }
    }

    override fun onAdClosed(ad: AdCore) {
        val impression = impression
        if (impression !== null) {
            // The reward of this ad is taken, so the next ad earns its own.
            if (rewardEarned.getAndSet(false) || formatState == 1) {
                rewardUser(impression, ad)
            } else if ((ad.extras as? MediationUnitContent)?.unit?.getRemoteConfig()?.getInt(0, "always_reward_user") == 1) {
                if (ServiceRegistry.debugMode) {
                    val sourceName = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
                    Log.d("CAS.AI", "${getLogTag()} > $sourceName: Remote config allows rewarding the user")
                }
                rewardUser(impression, ad)
            }
        }
        super.onAdClosed(ad)
    }

    fun rewardUser(c_: ScreenAdController, ad: AdCore) {
        // A true result from testAndSetFlag(4) ends the call before any tracking or callback.
        if (c_.testAndSetFlag(4)) return
        val format = c_.format
        if (ServiceRegistry.debugMode) {
            val sourceName = if (ad.sourceId == 32) ad.sourceName else NetworkNames.nameOf(ad.sourceId)
            Log.v("CAS.AI", "${format.label} > " + sourceName + ": User Earned Reward")
        }
        c_.adapter.eventTracker.track(5, format, ad)

        // A throwing callback is logged, not rethrown, so onAdClosed still reaches the base close
        // logic.
        try {
            getShowCallback()?.onUserEarnedReward()
        } catch (e: Throwable) {
            Log.e("CAS.AI", "${getLogTag()}: On User earned reward" + ": " + e)
        }
    }

    override fun getWaitTime() = 0 // Rewarded ad skips the interval check

    override fun selectLoader(mainAdapter: MainAdAdapter) {
        super.selectLoader(mainAdapter)
        // Only a present value overrides; a missing key leaves extraFillEnabled as it was.
        val extra = mainAdapter.config.getBoolean("rewarded_extra_fill")
        if (extra != null) {
            extraFillEnabled = extra
            if (ServiceRegistry.debugMode) {
                Log.d("CAS.AI", "${getLogTag()}: Extra fill interstitial ad enabled = $extra by remote configuration")
            }
        }
    }
}

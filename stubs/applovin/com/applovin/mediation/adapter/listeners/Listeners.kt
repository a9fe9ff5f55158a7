// Stand-in for the AppLovin SDK (com.applovin.*): the listeners MAX hands a custom network's adapter, one per format.
package com.applovin.mediation.adapter.listeners

import android.os.Bundle
import android.view.View
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.nativeAds.MaxNativeAd

interface MaxInterstitialAdapterListener {
    fun onInterstitialAdLoaded(extras: Bundle?)
    fun onInterstitialAdLoadFailed(error: MaxAdapterError)
    fun onInterstitialAdDisplayed(extras: Bundle?)
    fun onInterstitialAdDisplayFailed(error: MaxAdapterError, extras: Bundle?)
    fun onInterstitialAdClicked()
    fun onInterstitialAdHidden()
}

interface MaxAppOpenAdapterListener {
    fun onAppOpenAdLoaded(extras: Bundle?)
    fun onAppOpenAdLoadFailed(error: MaxAdapterError)
    fun onAppOpenAdDisplayed(extras: Bundle?)
    fun onAppOpenAdDisplayFailed(error: MaxAdapterError, extras: Bundle?)
    fun onAppOpenAdClicked()
    fun onAppOpenAdHidden()
}

interface MaxRewardedAdapterListener {
    fun onRewardedAdLoaded(extras: Bundle?)
    fun onRewardedAdLoadFailed(error: MaxAdapterError)
    fun onRewardedAdDisplayed(extras: Bundle?)
    fun onRewardedAdDisplayFailed(error: MaxAdapterError, extras: Bundle?)
    fun onRewardedAdClicked()
    fun onRewardedAdHidden()
    fun onUserRewarded(reward: MaxReward?)
}

/**
 * The SDK's listener also has expanded, collapsed and hidden callbacks; this stub has none, so an
 * adapter here cannot report those events.
 */
interface MaxAdViewAdapterListener {
    fun onAdViewAdLoaded(view: View, extras: Bundle?)
    fun onAdViewAdLoadFailed(error: MaxAdapterError)
    fun onAdViewAdDisplayed()
    fun onAdViewAdDisplayFailed(error: MaxAdapterError, extras: Bundle?)
    fun onAdViewAdClicked()
}

interface MaxNativeAdAdapterListener {
    fun onNativeAdLoaded(ad: MaxNativeAd, extras: Bundle?)
    fun onNativeAdLoadFailed(error: MaxAdapterError)
    fun onNativeAdDisplayed(extras: Bundle?)
    fun onNativeAdClicked()
}

/*
 * Wraps a LevelPlay rewarded ad. Construction starts a load at once, the load outcome goes to the
 * fullscreen request, and show-time events, including the reward, go to the base class's listener.
 * The auction id from each load, display or info change is kept so that impression data can be
 * attributed. Impression listening starts at show and ends at destroy.
 */
package com.velvovik.adapters.ironsource.core

import errors.AdError
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.FullscreenRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import levelplay.applyImpressionData
import levelplay.applyLevelPlayInfo
import levelplay.mapLevelPlayError

class CoreRewardedAd(request: FullscreenRequest)
    : NativeAdCore(), AdCore, ShowableAd, LevelPlayRewardedAdListener, ImpressionDataListener {

    /**
     * Kept only until the first load outcome, then cleared so that the request is notified once.
     */
    var request: FullscreenRequest? = request
    val rewardedAd = LevelPlayRewardedAd(request.unitId)
    var auctionId = ""

    init {
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    override fun destroy() {
        super.destroy()
        // Undoes the registration made in show.
        IronSource.removeImpressionDataListener(this)
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        listener?.onAdDismissed(this)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        listener?.onAdFailedToShow(this, mapLevelPlayError(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.auctionId
        applyLevelPlayInfo(this, adInfo)
        listener?.onAdShowed(this)
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.auctionId
        applyLevelPlayInfo(this, adInfo)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        request?.onFailure(mapLevelPlayError(error))
        request = null
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.auctionId
        applyLevelPlayInfo(this, adInfo)
        request?.onSuccess(this)
        request = null
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        // Only the grant is forwarded. The reward's details are not passed on.
        listener?.onUserEarnedReward(this)
    }

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        // Uses the last auction id seen, which stays empty until a load, display or info callback
        // sets it.
        applyImpressionData(this, impressionData, auctionId)
    }

    /**
     * The listener given here only locates the activity and reports NOT_READY. Callbacks use the
     * base's listener.
     */
    override fun show(listener: AdListener) {
        if (rewardedAd.isAdReady) {
            // When no activity is found, show returns without showing or reporting anything.
            val activity = listener.findActivity(this) ?: return
            IronSource.addImpressionDataListener(this)
            rewardedAd.setListener(this)
            rewardedAd.showAd(activity)
        } else {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
        }
    }
}

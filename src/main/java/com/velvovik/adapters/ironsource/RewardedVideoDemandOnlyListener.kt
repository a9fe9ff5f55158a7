/*
 * Loads and shows IronSource demand-only rewarded videos and forwards their callbacks to the ad
 * they concern through one shared listener keyed by instance id. Close and show failure remove the
 * entry, while other callbacks only look it up, so a reward that arrives before close still finds
 * its ad.
 */
package com.velvovik.adapters.ironsource

import android.app.Activity
import com.velvovik.adapters.exchange.rendering.networking.exception.DemandOnlyListenerBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.ironsource.environment.ContextProvider
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

class RewardedVideoDemandOnlyListener(type: Int) : DemandOnlyListenerBase(type), ISDemandOnlyRewardedVideoListener {

    companion object {
        @JvmField
        val instance: RewardedVideoDemandOnlyListener = RewardedVideoDemandOnlyListener(2)
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
        adMap[instanceId]?.onAdLoaded()
    }

    override fun onRewardedVideoAdClicked(instanceId: String?) {
        adMap[instanceId]?.notifyClicked()
    }

    override fun onRewardedVideoAdOpened(instanceId: String?) {
        adMap[instanceId]?.onAdShown()
    }

    override fun onRewardedVideoAdClosed(instanceId: String?) {
        adMap.remove(instanceId)?.onAdClosed()
    }

    override fun onRewardedVideoAdRewarded(instanceId: String?) {
        // The reward goes to the ad's own listener along with the ad itself. Nothing from the SDK
        // beyond the instance id is passed on.
        adMap[instanceId]?.let { it.listener?.onUserEarnedReward(it) }
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
        // A null error yields an exception with a null message.
        adMap.remove(instanceId)?.notifyShowFailed(Exception(error?.errorMessage))
    }

    class DemandOnlyRewardedVideoAd(unitID: String) : MediationAd(unitID) {

        override fun onConfigured() {
            if (!instance.tryRegister(this)) return
            when {
                // An already available video is reported loaded without issuing a new load.
                IronSource.isISDemandOnlyRewardedVideoAvailable(unitID) -> {
                    onAdLoaded()
                }
                else -> {
                    IronSource.setISDemandOnlyRewardedVideoListener(instance)
                    IronSource.loadISDemandOnlyRewardedVideo(ServiceRegistry.contextService.requireActivity(), unitID)
                }
            }
        }

        override fun onActivityReady(activity: Activity) {
            // Availability is checked again when the activity is ready. An unavailable video is
            // marked invalid rather than shown.
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(unitID)) {
                ContextProvider.getInstance().updateActivity(activity)
                IronSource.setISDemandOnlyRewardedVideoListener(instance)
                IronSource.showISDemandOnlyRewardedVideo(unitID)
            } else {
                notifyInvalid()
            }
        }

        override fun onRelease() {
            super.onRelease()
            // Removes the mapping only if it still points to this ad.
            instance.adMap.remove(unitID, this)
        }
    }
}

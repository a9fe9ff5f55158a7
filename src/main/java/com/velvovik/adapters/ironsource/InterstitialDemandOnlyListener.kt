/*
 * Loads and shows IronSource demand-only interstitials and forwards the SDK's callbacks to the ad
 * they concern. Ads register with one shared listener, which finds them by instance id. Close and
 * show-failure callbacks remove the entry, so later callbacks for that id are dropped.
 */
package com.velvovik.adapters.ironsource

import android.app.Activity
import com.velvovik.adapters.exchange.rendering.networking.exception.DemandOnlyListenerBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.ironsource.environment.ContextProvider
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

class InterstitialDemandOnlyListener(type: Int) : DemandOnlyListenerBase(type), ISDemandOnlyInterstitialListener {

    companion object {
        @JvmField
        val instance: InterstitialDemandOnlyListener = InterstitialDemandOnlyListener(2)
    }

    override fun onInterstitialAdReady(instanceId: String?) {
        adMap[instanceId]?.onAdLoaded()
    }

    override fun onInterstitialAdClicked(instanceId: String?) {
        adMap[instanceId]?.notifyClicked()
    }

    override fun onInterstitialAdOpened(instanceId: String?) {
        adMap[instanceId]?.onAdShown()
    }

    override fun onInterstitialAdClosed(instanceId: String?) {
        adMap.remove(instanceId)?.onAdClosed()
    }

    override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
        adMap.remove(instanceId)?.notifyShowFailed(Exception(error?.errorMessage))
    }

    class DemandOnlyInterstitialAd(unitID: String) : MediationAd(unitID) {

        override fun onConfigured() {
            if (!instance.tryRegister(this)) return
            // An interstitial that is already ready for this unit is reported loaded at once,
            // without a second load request.
            when {
                IronSource.isISDemandOnlyInterstitialReady(unitID) -> {
                    onAdLoaded()
                }
                else -> {
                    IronSource.setISDemandOnlyInterstitialListener(instance)
                    IronSource.loadISDemandOnlyInterstitial(ServiceRegistry.contextService.requireActivity(), unitID)
                }
            }
        }

        override fun onActivityReady(activity: Activity) {
            // Readiness is checked again at show time. If it is gone, the ad is marked invalid
            // instead of shown.
            if (IronSource.isISDemandOnlyInterstitialReady(unitID)) {
                // The SDK's activity is updated and the listener re-attached before showing, so
                // display callbacks for this activity reach the shared instance.
                ContextProvider.getInstance().updateActivity(activity)
                IronSource.setISDemandOnlyInterstitialListener(instance)
                IronSource.showISDemandOnlyInterstitial(unitID)
            } else {
                notifyInvalid()
            }
        }

        override fun onRelease() {
            super.onRelease()
            // Removes the entry only if it still maps to this ad, which leaves a newer ad for the
            // same unit registered.
            instance.adMap.remove(unitID, this)
        }
    }
}

package com.velvovik.adapters.exchange.rendering.networking.exception

import app.ads.MediationHelper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.velvovik.mediation.MediationAd
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of the shared ironSource demand-only listeners: the ads by instance id, at most one for
 * each, and the load failures of every format, which end the ad of that instance.
 */
abstract class DemandOnlyListenerBase(@JvmField val type: Int) {

    @JvmField
    val adMap = ConcurrentHashMap<String?, MediationAd>()

    /** False while another ad holds the same instance id. */
    fun tryRegister(ad: MediationAd): Boolean {
        val holder = adMap.putIfAbsent(ad.unitID, ad)
        return holder == null || holder === ad
    }

    fun onLoadFailed(instanceId: String?, error: IronSourceError?) {
        adMap.remove(instanceId)
            ?.onLoadFailed(MediationHelper.ironSourceErrorToAdError(error))
    }

    fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) = onLoadFailed(instanceId, error)

    fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) = onLoadFailed(instanceId, error)

    fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) = onLoadFailed(instanceId, error)
}

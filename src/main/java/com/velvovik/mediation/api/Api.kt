package com.velvovik.mediation.api

import android.app.Activity
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.mediation.AdLifecycle
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.LogTagProvider
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.MediationRequest
import errors.AdError

/**
 * What an ad tells the content that holds it. Each group of names is one callback: failed to show
 * (failAd), shown (onAdShown), impression (onAdDisplayed, then onImpression), click, hidden (onAdHidden).
 */
interface AdListener : LogTagProvider {
    fun onImpression(ad: AdCore) {}
    fun onAdShown(ad: AdCore) {}
    fun onAdHidden(ad: AdCore) {}
    fun onAdClicked(ad: AdCore) {}
    fun failAd(ad: AdCore, error: AdError) = onAdError(ad, error)
    fun onAdError(ad: AdCore, error: AdError) {}
    /** An expired ad is dropped by the content that holds it. */
    fun onAdExpired(ad: AdCore) {}
    fun trackAd(ad: AdCore) {}
    fun onAdLoaded2(ad: AdCore) {}
    fun onAdExpanded(ad: AdCore) {}
    fun onAdSelected(request: AdLoadRequest, ad: AdCore)
    fun getContextService(): ContextService
    fun getActivity(ad: AdCore): Activity?
    fun getContextFor(ad: AdCore): Activity? = getActivity(ad)

    fun onAdImpression(ad: AdCore) = onAdDisplayed(ad)
    fun onAdDisplayed(ad: AdCore) = onImpression(ad)
    fun onAdOpened(ad: AdCore) = onAdShown(ad)
    fun onAdDismissed(ad: AdCore) = onAdHidden(ad)
    fun onAdFailed(ad: AdCore, error: AdError) = failAd(ad, error)
    fun onAdFailedToShow(ad: AdCore, error: AdError) = failAd(ad, error)
    fun onAdShowFailed(ad: AdCore, error: AdError) = failAd(ad, error)
    fun onAdRewarded(ad: AdCore) = onRewardEarned(ad)
    fun onRewardEarned(ad: AdCore) = onRewardGranted(ad)
    fun onRewardGranted(ad: AdCore) = onAdShown(ad)
    fun onUserEarnedReward(ad: AdCore) = onRewardEarned(ad)
    fun onAdShowed(ad: AdCore) = onAdDisplayed(ad)
    fun findActivity(ad: AdCore) = getActivity(ad)
}

/** A closed ad is a hidden one. */
fun AdListener.onAdClosed(ad: AdCore) = onAdHidden(ad)

/** The loader's side of a request: the ad it got, the failure, the ad it is loading. */
interface AdApi : AdLifecycle {
    fun onLoaded(request: AdLoadRequest, ad: AdCore)
    fun onRequestFailed(request: AdLoadRequest, error: AdError)
    fun bindAd(request: AdRequestBase, ad: AdCore)

    override fun onAdLoaded(request: AdLoadRequest, ad: AdCore) = onLoaded(request, ad)
    override fun onAdFailed(request: AdLoadRequest, error: AdError) = onRequestFailed(request, error)
    override fun onAdLoading(request: AdLoadRequest, ad: com.velvovik.mediation.core.AdContent?) {
        if (ad != null) bindAd(request as AdRequestBase, ad)
    }
}

/** The request seen as each kind of load. */
interface ApiRequest {
    fun asLoadRequest(): AdLoadRequest
    fun asMediationRequest(): MediationRequest
    fun asContentRequest(): AdLoadRequest
}

/** A request waiting for its adapter: it collects signals once the adapter is ready, or fails. */
interface RequestCallback {
    fun fail(error: AdError)
    fun collectSignals()
}

/** Told the signals an adapter collected for a bid, or why it could not. */
interface ApiSignalCallback {
    fun onCollectSignalComplete(data: String): Unit = onSignalReady(data)
    fun onCollectSignalFailed(error: AdError): Unit = onFailed(error)
    fun onSignalReady(signalData: String): Unit = onCollectSignalComplete(signalData)
    fun onFailed(error: AdError): Unit = onCollectSignalFailed(error)
}

/** Events of a waterfall request that its listener hears. */
interface AdEventListener : AdLifecycle {
    /** A unit of the round got a penalty. */
    fun onPenalty() {}
}

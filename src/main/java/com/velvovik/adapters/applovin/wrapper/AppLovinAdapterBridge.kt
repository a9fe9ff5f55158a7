/*
 * Turns mediation ad events into MAX adapter callbacks, with each subclass supplying its own load
 * and display failure callbacks. When mediation selects an ad, prepareAd registers the bridge as
 * that ad's listener; show remembers the activity and starts display. Display errors, a missing
 * activity and exceptions from show all end in onAdDisplayFailed. Expiry ends in onAdLoadFailed.
 */
package com.velvovik.adapters.applovin.wrapper

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.applovin.mediation.adapter.MaxAdapterError
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.AdCore
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.AdLoadRequest
import com.velvovik.mediation.core.ShowableAd
import com.velvovik.mediation.core.setListener
import com.velvovik.sdk.AdFormat
import errors.AdError
import networks.NetworkNames

abstract class AppLovinAdapterBridge(private val adFormat: AdFormat) : AdListener {

    /**
     * Set by show; until then getActivity falls back to the registry's activity.
     */
    private var activity: Activity? = null

    abstract fun onAdLoadFailed(error: MaxAdapterError)

    abstract fun onAdDisplayFailed(error: MaxAdapterError)

    open fun prepareAd(request: AdRequest, ad: AdCore) {
        ad.setListener(this)
    }

    /** The ad the mediation selected for the request, under the listener's name. */
    override fun onAdSelected(request: AdLoadRequest, ad: AdCore) = prepareAd(request, ad)

    override val logTag: String get() = "${adFormat.label} > Internal Bridge"

    override fun getContextService(): ContextService = ServiceRegistry

    override fun onRewardGranted(ad: AdCore) {}

    override fun onAdHidden(ad: AdCore) {}

    override fun onAdExpanded(ad: AdCore) {}

    override fun onAdExpired(ad: AdCore) {
        onAdLoadFailed(MaxAdapterError.AD_EXPIRED)
    }

    override fun getActivity(ad: AdCore): Activity? {
        val activity = activity ?: ServiceRegistry.getActivity()
        if (activity != null) return activity
        // With no activity, error code 13 goes through onAdError and null is returned.
        onAdError(ad, AdError(13, null))
        return null
    }

    override fun onAdError(ad: AdCore, error: AdError) {
        // Wraps the mediation error in a MAX display failure, keeping the mediation code and
        // message as the inner error fields.
        onAdDisplayFailed(MaxAdapterError(
            MaxAdapterError.AD_DISPLAY_FAILED.code,
            MaxAdapterError.AD_DISPLAY_FAILED.message,
            error.code,
            error.message,
        ))
    }

    fun show(activity: Activity, ad: AdCore) {
        // Only a ShowableAd can be shown; anything else fails before the activity is stored.
        if (ad !is ShowableAd) {
            onAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED)
            return
        }
        this.activity = activity
        try {
            // The listener is set again right before showing, so this ad's events reach this
            // bridge.
            ad.setListener(this)
            ad.show(this)
        } catch (e: Throwable) {
            // For source 32 the ad supplies its own name; other ids are resolved by NetworkNames.
            val sourceName = if (ad.sourceId == 32) {
                ad.sourceName
            } else {
                NetworkNames.getName(ad.sourceId)
            }
            Log.println(
                Log.ERROR, "CAS.AI",
                "$logTag > $sourceName: Show screen failed: ${Log.getStackTraceString(e)}"
            )

            // Any throwable from setListener or show is logged and turned into a display failure
            // rather than rethrown.
            onAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED)
        }
    }

    companion object {
        /**
         * Returns null when the ad has no creative ID; otherwise returns a bundle holding it under
         * "creative_id".
         */
        fun createAdBundle(ad: AdCore): Bundle? {
            return ad.creativeId?.let {
                val bundle = Bundle()
                bundle.putString("creative_id", it)
                bundle
            }
        }
    }
}

/*
 * Base for a mediated ad shown as a View. It takes the size and layout mode from the request and
 * builds layout parameters from them. It hands out its view through createView, which binds the
 * listener and reports the impression. Being ready needs a view, and being loaded also needs that
 * view to have a parent. The activity, shown and closed callbacks do nothing here.
 */
package com.velvovik.mediation

import ads.AdSize
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.mediation.core.setListener
import com.velvovik.sdk.nativead.NativeAdTemplateView

abstract class ViewMediationAd(
    placementId: String
) : MediationAd(placementId),
    NativeAdView {

    @JvmField
    var size: AdSize = AdSize.DEFAULT

    @JvmField
    var layoutMode: Int = 0

    fun createLayoutParams(): ViewGroup.LayoutParams {
        return BidJsonHelper.createSizedLayoutParams(
            size,
            ServiceRegistry.appHolder.getContext(),
            layoutMode
        )
    }

    /** createLayoutParams under the name the InMobi banner calls. */
    fun getParams() = createLayoutParams()

    abstract fun getView(): View?

    override fun isReady(): Boolean {
        return loaded && getView() != null
    }

    final override fun isLoaded(): Boolean {
        // Also needs the view to have a parent, so a loaded ad whose view is detached is not
        // loaded while isReady can still be true.
        return loaded && getView()?.parent != null
    }

    final override fun createView(request: MediationRequest?, listener: AdListener): View {
        this.listener = listener

        (getView() as? NativeAdTemplateView)?.renderer?.boundAd?.setListener(listener)

        prepareView()

        // This is the one place this class reports an impression, since onAdShown is empty here.
        if (rewarded.not()) {
            listener.onAdImpression(this)
        }
        return this.getView()!!
    }

    override fun prepareTarget(target: Any) {}

    /** Takes the ad's view off its parent. */
    fun releaseView(view: View?) {
        view?.let { BidJsonHelper.removeFromParent(it) }
    }

    open fun prepareView() {}

    open fun onViewAttached() {}

    final override fun applyConfig(other: AdRequestBase) {
        val request = other as MediationRequest
        size = request.getAdSize()
        layoutMode = request.getLayoutMode()
        // size and layoutMode are set first, so onConfigured, called at the end of the super
        // chain, already sees them.
        super.applyConfig(other)
    }

    final override fun onActivityReady(activity: Activity) {
        // Nothing to do for View ad type
    }

    override fun onAdShown() {
        // Impression is reported from createView
    }

    final override fun onAdClosed() {
        // Not used for Banners
    }

}

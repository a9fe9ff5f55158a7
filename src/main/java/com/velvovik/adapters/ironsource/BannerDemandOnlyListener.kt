/*
 * Builds and loads IronSource demand-only banners and routes the SDK's banner callbacks back to
 * the ad that asked for them. One shared listener serves every such ad: each ad registers in its
 * adMap before loading, and each callback finds its ad by the instance id the SDK reports.
 */
package com.velvovik.adapters.ironsource

import android.view.View
import com.velvovik.adapters.exchange.rendering.networking.exception.DemandOnlyListenerBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.ViewMediationAd
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener

class BannerDemandOnlyListener(type: Int) : DemandOnlyListenerBase(type), ISDemandOnlyBannerListener {

    companion object {
        @JvmField
        val instance: BannerDemandOnlyListener = BannerDemandOnlyListener(2)
    }

    override fun onBannerAdLoaded(instanceId: String?) {
        adMap[instanceId]?.onAdLoaded()
    }

    override fun onBannerAdClicked(instanceId: String?) {
        adMap[instanceId]?.notifyClicked()
    }

    override fun onBannerAdShown(instanceId: String?) {
        adMap[instanceId]?.notifyImpression()
    }

    override fun onBannerAdLeftApplication(instanceId: String?) {
    }

    class DemandOnlyBannerAd(unitID: String) : ViewMediationAd(unitID) {

        var bannerLayout: ISDemandOnlyBannerLayout? = null

        override fun onConfigured() {
            // Configuration stops here, with nothing loaded, when the shared listener does not
            // accept this ad.
            if (!instance.tryRegister(this)) return
            val activity = ServiceRegistry.contextService.requireActivity()
            // layoutMode 1 selects LARGE, 2 selects RECTANGLE and anything else selects BANNER.
            // This local size shadows the ad's own size, which is reached through this.size.
            val size = when (layoutMode) {
                1 -> ISBannerSize.LARGE
                2 -> ISBannerSize.RECTANGLE
                else -> ISBannerSize.BANNER
            }
            // Adaptive ads pass the requested width and height as container bounds. Fixed ones
            // pass the chosen preset's own dimensions.
            if (this.size.isAdaptive()) {
                size.setAdaptive(true)
                size.setContainerParams(ISContainerParams(this.size.width, this.size.height))
            } else {
                size.setAdaptive(false)
                size.setContainerParams(ISContainerParams(size.width, size.height))
            }

            val layout = IronSource.createBannerForDemandOnly(activity, size)
            layout.setLayoutParams(createLayoutParams())
            // The listener is attached before loading so that the load callback reaches the shared
            // instance.
            layout.setBannerDemandOnlyListener(instance)
            IronSource.loadISDemandOnlyBanner(activity, layout, unitID)
            bannerLayout = layout
        }

        override fun getView(): View? = bannerLayout

        override fun onViewAttached() {
            destroyBannerLayout()
            notifyFailed(1, "Impression done")
        }

        override fun onRelease() {
            super.onRelease()
            destroyBannerLayout()
            bannerLayout = null
        }

        fun destroyBannerLayout() {
            val layout = bannerLayout ?: return
            // remove with this deletes the entry only while it still points to this ad, and &&
            // short-circuits. So the SDK banner for the unit is destroyed only when this ad owned
            // it, its view exists and it is not yet destroyed.
            val isDestroyed = instance.adMap.remove(unitID, this)
                    && layout.bannerView != null && !layout.isDestroyed
            if (isDestroyed) {
                IronSource.destroyISDemandOnlyBanner(unitID)
            }
        }
    }
}

/*
 * Builds a Mintegral banner view from a mediation request and loads it either by waterfall or from
 * a bid response. The load outcome is reported once to that request. Later view events
 * (impression, full-screen open and close, click) go to the attached listener. applyConfig must
 * run before createView, because createView force-unwraps the view and throws if none was built or
 * the adapter was destroyed. destroy hands the view to a DisposeRunnable on the main thread.
 */
package com.velvovik.adapters.mintegral

import android.view.View
import app.ads.MediationHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.api.onAdClosed
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.NativeAdView
import com.velvovik.sdk.base.Scheduler
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import disposal.DisposeRunnable

internal class MintegralBannerAdapter(
    unitId: String,
    val placementId: String?
) : NativeAdCore(23, unitId), NativeAdView, AdWithExtras,
    BannerAdListener {

    var bannerView: MBBannerView? = null
    /**
     * One-shot request: cleared after the first load success or failure so it is resolved at most
     * once.
     */
    var loadCallback: MediationRequest? = null

    override fun createView(request: MediationRequest?, listener: AdListener): View {
        // Throws NullPointerException if applyConfig has not built a view or destroy already
        // cleared it.
        return bannerView!!
    }

    override fun destroy() {
        super.destroy()
        // The field is cleared before disposal is scheduled, so a second destroy finds null and
        // schedules nothing more.
        bannerView?.let {
            this.bannerView = null
            Scheduler.main(0, DisposeRunnable(it, 17))
        }
    }

    override fun applyConfig(request: AdRequestBase) {
        request as MediationRequest
        loadCallback = request
        costPerMille = request.costPerMille
        revenuePrecision = 1
        // Width and height come from the request's ad size.
        val adSize = BannerSize(
            5,
            request.adSize().width,
            request.adSize().height
        )
        val view = MBBannerView(ServiceRegistry.appContext()).apply {
            visibility = View.GONE
            init(adSize, placementId, this@MintegralBannerAdapter.unitId)
            setRefreshTime(0)
            setAllowShowCloseBtn(false)
            setBannerAdListener(this@MintegralBannerAdapter)
            layoutParams = request.layoutParams()
            MediationHelper.applyWatermark(request, this)
        }
        bannerView = view
        // With no bid response, a plain load runs; otherwise the view loads from the bid token.
        val bidToken = request.bidResponse
        if (bidToken == null) view.load() else view.loadFromBid(bidToken)
    }

    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
        // The creative id is read before the request is resolved, so it is already set when the
        // request receives this adapter.
        creativeId = bannerView?.getCreativeIdWithUnitId()
        loadCallback?.onLoaded(this)
        loadCallback = null
    }

    override fun onLoadFailed(mBridgeIds: MBridgeIds?, errorMsg: String?) {
        loadCallback?.fail(MediationHelper.mapErrorMessage(errorMsg))
        loadCallback = null
    }

    override fun onCloseBanner(mBridgeIds: MBridgeIds?) {
    }

    /**
     * Impressions come from the SDK's impression log callback, not from load success.
     */
    override fun onLogImpression(mBridgeIds: MBridgeIds?) {
        listener?.onAdImpression(this)
    }

    @Suppress("unused")
    override fun onLeaveApp(mBridgeIds: MBridgeIds?) {
    }

    override fun showFullScreen(mBridgeIds: MBridgeIds?) {
        listener?.onAdShown(this)
    }

    override fun closeFullScreen(mBridgeIds: MBridgeIds?) {
        listener?.onAdClosed(this)
    }

    override fun onClick(mBridgeIds: MBridgeIds?) {
        listener?.onAdClicked(this)
    }
}

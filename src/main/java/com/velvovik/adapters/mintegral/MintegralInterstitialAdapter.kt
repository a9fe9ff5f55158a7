package com.velvovik.adapters.mintegral

import app.ads.MediationHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.api.onAdClosed
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.FullscreenRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import errors.AdError

/**
 * Loads a Mintegral interstitial through one of two handlers, chosen by whether the request
 * carries a bid response. The load outcome is reported once to the request. attach shows whichever
 * handler is ready, trying the bid handler first, and reports NOT_READY or a mapped exception
 * message to the passed listener otherwise. Later events (impression, close, click, show failure)
 * go to the listener property. destroy clears both handler fields and detaches this adapter from
 * each handler as its listener.
 */
internal class MintegralInterstitialAdapter(
    unitId: String,
    val placementId: String?
) : NativeAdCore(23, unitId), ShowableAd, AdWithExtras,
    NewInterstitialListener {

    /**
     * One-shot request: cleared after the first load success or failure, so later SDK callbacks
     * cannot resolve it again.
     */
    var loadCallback: FullscreenRequest? = null
    var interstitialHandler: MBNewInterstitialHandler? = null
    var bidInterstitialHandler: MBBidNewInterstitialHandler? = null

    override fun destroy() {
        super.destroy()
        // The field is cleared before the listener is detached, so attach after destroy finds no
        // handler and reports NOT_READY.
        interstitialHandler?.let {
            this.interstitialHandler = null
            it.setInterstitialVideoListener(null)
        }
        bidInterstitialHandler?.let {
            this.bidInterstitialHandler = null
            it.setInterstitialVideoListener(null)
        }
    }

    override fun applyConfig(request: AdRequestBase) {
        loadCallback = request as FullscreenRequest
        costPerMille = request.costPerMille
        // The bid path sets precision 1 and loads from the token. The waterfall path sets
        // precision 2 and does a plain load. Only one handler exists after a given applyConfig.
        val bid = request.bidResponse
        if (bid != null) {
            revenuePrecision = 1
            bidInterstitialHandler = MBBidNewInterstitialHandler(
                ServiceRegistry.appContext(),
                placementId,
                unitId
            ).apply {
                setInterstitialVideoListener(this@MintegralInterstitialAdapter)
                MediationHelper.applyWatermark(request, this)
                loadFromBid(bid)
            }
        } else {
            revenuePrecision = 2
            interstitialHandler = MBNewInterstitialHandler(
                ServiceRegistry.appContext(),
                placementId,
                unitId
            ).apply {
                setInterstitialVideoListener(this@MintegralInterstitialAdapter)
                MediationHelper.applyWatermark(request, this)
                load()
            }
        }
    }

    override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds?) {
        // The bid handler is tried first; because only one handler was created, the elvis picks
        // whichever exists, and the result is null if neither does.
        creativeId = bidInterstitialHandler?.getCreativeIdWithUnitId()
            ?: interstitialHandler?.getCreativeIdWithUnitId()
        loadCallback?.onLoaded(this)
        loadCallback = null
    }

    override fun onResourceLoadFail(mBridgeIds: MBridgeIds?, errorMsg: String?) {
        // The failure is mapped from the SDK's message string, which may be null.
        loadCallback?.fail(MediationHelper.mapErrorMessage(errorMsg))
        loadCallback = null
    }

    override fun onShowFail(mBridgeIds: MBridgeIds?, errorMsg: String?) {
        listener?.onAdFailedToShow(this, MediationHelper.mapErrorMessage(errorMsg))
    }

    override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
    }

    @Suppress("unused")
    override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds?) {
    }

    @Suppress("unused")
    override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
    }

    /**
     * Failures here are reported to the passed listener, while SDK callbacks later use the
     * listener property.
     */
    override fun attach(listener: AdListener) {
        try {
            val bidHandler = bidInterstitialHandler
            // A bid handler is shown only when its bid is ready; otherwise the check falls through
            // to the waterfall handler.
            if (bidHandler != null && bidHandler.isBidReady()) {
                bidHandler.showFromBid()
                return
            }
            val handler = interstitialHandler
            if (handler != null && handler.isReady()) {
                handler.show()
                return
            }

            // Reached when neither handler is ready, including after destroy has cleared both.
            listener.onAdFailedToShow(this, AdError.NOT_READY)
        } catch (ex: Throwable) {
            // Any throwable from a readiness check or a show call becomes a show failure carrying
            // the exception message.
            listener.onAdFailedToShow(this, MediationHelper.mapErrorMessage(ex.message))
        }
    }

    /**
     * The SDK's show callback is reported as an impression.
     */
    override fun onAdShow(mBridgeIds: MBridgeIds?) {
        listener?.onAdImpression(this)
    }

    override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
        listener?.onAdClosed(this)
    }

    /**
     * Only onAdClose reports closing; this reward variant adds no further callback.
     */
    @Suppress("unused")
    override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
    }

    override fun onAdClicked(mBridgeIds: MBridgeIds?) {
        listener?.onAdClicked(this)
    }
}

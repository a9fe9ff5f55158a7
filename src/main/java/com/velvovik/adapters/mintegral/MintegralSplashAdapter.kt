package com.velvovik.adapters.mintegral

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import app.ads.MediationHelper
import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.api.AdListener
import com.velvovik.mediation.api.onAdClosed
import com.velvovik.mediation.core.AdWithExtras
import com.velvovik.mediation.core.FullscreenRequest
import com.velvovik.mediation.core.NativeAdCore
import com.velvovik.mediation.core.ShowableAd
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import errors.AdError

/**
 * Preloads a Mintegral splash ad, either plainly or by bid token, and shows it inside a
 * full-screen, non-cancelable dialog. attach builds the dialog and a container; the dialog's
 * OnShowListener then hands that container to the splash handler. The load listener is set at
 * configuration, the show listener only at attach. The load outcome resolves the request once.
 * Dismissal, show failure and destroy each dismiss and drop the dialog.
 */
internal class MintegralSplashAdapter(
    unitId: String,
    val placementId: String?
) : NativeAdCore(23, unitId), AdWithExtras, ShowableAd,
    MBSplashLoadListener, MBSplashShowListener, DialogInterface.OnShowListener {

    var loadCallback: FullscreenRequest? = null
    /**
     * Holds the bid response or an empty string. The same value is passed to isReady and show, so
     * both match the preload path chosen in applyConfig.
     */
    var bidToken = ""
    var splashHandler: MBSplashHandler? = null
    var splashContainer: RelativeLayout? = null
    var splashDialog: Dialog? = null

    override fun applyConfig(request: AdRequestBase) {
        val context = ServiceRegistry.appContext()

        loadCallback = request as FullscreenRequest
        bidToken = request.bidResponse ?: ""
        costPerMille = request.costPerMille

        splashHandler = MBSplashHandler(placementId, unitId, false, 5).apply {
            setSplashLoadListener(this@MintegralSplashAdapter)
            // Orientation is taken from the application context's configuration at load time.
            setOrientation(context.resources.configuration.orientation)
            setSupportZoomOut(false)
            MediationHelper.applyWatermark(request, this)

            // An empty token selects a plain preload; otherwise the handler preloads by token.
            if (bidToken.isEmpty()) {
                revenuePrecision = 2
                preLoad()
            } else {
                revenuePrecision = 1
                preLoadByToken(bidToken)
            }
        }
    }

    @Suppress("unused")
    override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, isSupport: Boolean) {
    }

    /**
     * Dismissing the splash also closes the dialog before the listener hears the ad closed.
     */
    override fun onDismiss(mBridgeIds: MBridgeIds?, dismissType: Int) {
        splashDialog?.dismiss()
        splashDialog = null
        listener?.onAdClosed(this)
    }

    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?, pNum: Int) {
        creativeId = splashHandler?.getCreativeIdWithUnitId()
        loadCallback?.onLoaded(this)
        loadCallback = null
    }

    /**
     * While the request is pending, this is a load failure. Once the request was resolved by a
     * successful load, the same callback is treated as a show failure, which also dismisses the
     * dialog.
     */
    override fun onLoadFailed(mBridgeIds: MBridgeIds?, errorMsg: String?, pNum: Int) {
        val request = loadCallback
        if (request != null) {
            request.fail(MediationHelper.mapErrorMessage(errorMsg))
            loadCallback = null
        } else {
            onShowFailed(mBridgeIds, errorMsg)
        }
    }

    override fun onShowSuccessed(mBridgeIds: MBridgeIds?) {
        listener?.onAdImpression(this)
    }

    override fun onAdTick(mmBridgeIds: MBridgeIds?, total: Long) {
    }

    @Suppress("unused")
    override fun onZoomOutPlayFinish(mBridgeIds: MBridgeIds?) {
    }

    @Suppress("unused")
    override fun onZoomOutPlayStart(mBridgeIds: MBridgeIds?) {
    }

    override fun onShowFailed(mBridgeIds: MBridgeIds?, msg: String?) {
        splashDialog?.dismiss()
        splashDialog = null
        listener?.onAdFailedToShow(this, MediationHelper.mapErrorMessage(msg))
    }

    override fun onAdClicked(mBridgeIds: MBridgeIds?) {
        listener?.onAdClicked(this)
    }

    override fun destroy() {
        super.destroy()
        splashContainer = null
        // The field is cleared first, and the show and load listeners are detached before onDestroy
        // so that no show or load callback reaches this adapter afterwards.
        splashHandler?.let {
            splashHandler = null

            it.setSplashShowListener(null)
            it.setSplashLoadListener(null)
            it.onDestroy()
        }
        splashDialog?.dismiss()
        splashDialog = null
    }

    override fun attach(listener: AdListener) {
        val handler = splashHandler
        if (handler != null && handler.isReady(bidToken)) {
            // Without a context from the listener, attach returns without showing anything or
            // invoking any callback.
            val context = listener.getContextFor(this) ?: return
            // The show listener is attached only now, so show events reach this adapter only after
            // attach.
            handler.setSplashShowListener(this)
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so the back key does not close the dialog; closing comes through
            // onDismiss or a show failure.
            dialog.setCancelable(false)
            dialog.setOnShowListener(this)
            val splashContainer = RelativeLayout(context.applicationContext)
            this.splashContainer = splashContainer
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.setContentView(splashContainer, params)
            splashDialog = dialog
            // Showing the dialog triggers onShow, where the splash is actually placed into the
            // container.
            dialog.show()
        } else {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
        }
    }

    /**
     * The splash is shown here, after the dialog window is visible, so the container is already
     * part of a displayed window.
     */
    override fun onShow(dialog: DialogInterface?) {
        val handler = splashHandler
        val container = splashContainer
        try {
            if (handler != null && container != null) {
                handler.show(container, bidToken)
            } else {
                // If destroy cleared the handler or container before the dialog appeared, the
                // dialog is closed instead of left empty.
                dialog?.dismiss()
            }
        } catch (ex: Throwable) {
            // A throw from show goes through onShowFailed, which dismisses the dialog and reports
            // a show failure to the listener.
            onShowFailed(null, ex.localizedMessage)
        }
    }
}

/*
 * Runs one of many callbacks selected by an integer opcode against an untyped target that each
 * branch casts. The opcode must match the target's type, or run() throws ClassCastException. Most
 * opcodes pass the target to a single static method of its class. The branches written out here
 * report a loaded ad, record a creative click, confirm an image save in a dialog, refresh browser
 * navigation buttons, set up an expanded web view, dispatch pending events, start or finish
 * adapter initialization, and look up the device's public IP.
 */
package ad.dispatch

import sdk.AdEvent
import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.webkit.WebView
import app.consent.WrappedSource
import com.applovin.impl.a8
import com.applovin.impl.d0_2
import com.applovin.impl.q1_2
import com.applovin.impl.w3_2
import com.applovin.impl.z4_2
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.velvovik.adapters.exchange.rendering.mraid.methods.StorePictureCall
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.services.ServiceRegistry
import com.inmobi.media.H6_2
import com.inmobi.media.w1_2
import com.inmobi.media.w5
import com.ironsource.a0_2
import com.ironsource.fv
import com.ironsource.hd
import com.ironsource.hl
import com.ironsource.nd
import com.ironsource.p6_2
import com.ironsource.xu
import com.kidoz.sdk.api.general.utils.KidozAsyncTask
import com.unity3d.services.banners.BannerView
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import helpers.StringHelper
import errors.InitError
import java.net.URL
import java.util.regex.Pattern
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Any opcode outside 0 to 28 takes the else branch, which casts target to
 * VungleThreadPoolExecutor.
 */
class CallbackRunner(@JvmField val target: Any, @JvmField val opcode: Int) : Runnable {
    override fun run() {
        when (opcode) {

            0 -> {
                val activity = target as SAManagedAdActivity
                // adLoaded is sent only when listener b is set; nothing else happens in this
                // branch.
                activity.b?.onEvent(activity.h(), AdEvent.adLoaded)
            }

            1 ->
                a8.c(target as WebView)

            2 ->
                d0_2.i(target as d0_2)

            3 ->
                q1_2.B(target as q1_2)

            4 ->
                com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)

            5 ->
                w3_2.a(target as w3_2)

            6 ->
                z4_2.e(target as z4_2)

            7 ->
                MaxNativeAdView.c(target as MaxNativeAdView)

            8 ->
                (target as MaxAdView).destroy()

            9 -> {
                // When ActivityActionRunner opcode 7 posts this task, it runs on the web view's
                // thread after onClicked() has already been called.
                val target = target as com.velvovik.adapters.exchange.rendering.models.WebViewCreative
                target.tracker.track(com.velvovik.adapters.exchange.rendering.models.CreativeEvent.CLICK)
            }


            10 -> {
                val ctx = target as StorePictureCall
                val address = ctx.url
                val activityContext = ctx.context

                val builder = AlertDialog.Builder(activityContext)
                builder.setTitle("Save image?")
                builder.setMessage("Would you like to save this image? $address")
                builder.setPositiveButton(
                    android.R.string.yes,
                    com.velvovik.adapters.exchange.rendering.mraid.methods.StorePictureClickListener(ctx)
                )
                // No has a null listener, so it only dismisses the dialog; the save happens only
                // through StorePictureClickListener on Yes.
                builder.setNegativeButton(android.R.string.no, null)

                val dialog = builder.create()
                // The dialog is built before this check but shown only for an Activity that is not
                // finishing. A non-Activity context gives null and a finishing one gives true, and
                // both go to the error log.
                if ((activityContext as? Activity)?.isFinishing == false) {
                    dialog.show()
                } else {
                    com.velvovik.adapters.exchange.ExchangeLog.logError(
                        "k",
                        "Context is not activity or activity is finishing, can not show expand dialog"
                    )
                }
            }


            11 -> {
                val ctx = target as com.velvovik.adapters.exchange.rendering.views.browser.BrowserControls

                val browserControlsEventsListener = ctx.eventsListener
                // Without an events listener, the buttons keep their current drawables.
                if (browserControlsEventsListener == null) {
                    com.velvovik.adapters.exchange.ExchangeLog.logError(
                        "b",
                        "updateNavigationButtonsState: Unable to update state. browserControlsEventsListener is null"
                    )
                } else {
                    // The listener's host is cast to AdBrowserActivity, so a host of another type
                    // throws before either button changes.
                    val backImageId: Int
                    val forwardImageId: Int

                    // A missing web view (null) compares as not true, so it gets the disabled
                    // drawables.
                    val activityHost =
                        browserControlsEventsListener.host as AdBrowserActivity

                    // drawables for the enabled and disabled back button
                    backImageId = if (activityHost.webView?.canGoBack() == true) 2131231045 else 2131231046

                    // The back and forward buttons are set independently, so each reflects its own
                    // canGoBack or canGoForward result.
                    ctx.backButton.setBackgroundResource(backImageId)

                    // drawables for the enabled and disabled forward button
                    forwardImageId = if (activityHost.webView?.canGoForward() == true) 2131231049 else 2131231050

                    ctx.forwardButton.setBackgroundResource(forwardImageId)
                }

            }


            12 -> {
                val expandedVw = target as com.velvovik.adapters.exchange.rendering.views.webview.MraidWebView
                // Any Exception from initMraidExpanded() is logged with its stack trace under
                // expandedVw.logTag instead of leaving run().
                try {
                    expandedVw.initMraidExpanded()
                } catch (e: Exception) {
                    val error =
                        "initMraidExpanded failed: " + Log.getStackTraceString(e)
                    com.velvovik.adapters.exchange.ExchangeLog.logError(expandedVw.logTag, error)

                }
            }

            13 -> {
                // The screen ad's eventRegistry is handed to BidJsonHelper.dispatchPendingEvents;
                // no other part of the ad is used.
                com.velvovik.internal.bidding.source.BidJsonHelper.dispatchPendingEvents(
                    (target as com.velvovik.internal.content.screen.ScreenAd).eventRegistry
                )
            }


            14 -> {
                (target as com.velvovik.internal.content.AdapterInitializer).initAdapter()
            }

            15 -> {
                val adapter = target as MainAdAdapter
                val listeners = adapter.initListeners
                // Listeners are notified only while initListeners is non-null.
                if (listeners != null) {

                    // error is read once and captured in initData, so the final success check
                    // tests this snapshot. The sessionState check re-reads adapter.initError.
                    val error = adapter.initError
                    // Without manager, consent is wrapped from the config's casId.
                    val consent = adapter.manager ?: WrappedSource(
                        adapter.getConfig().casId
                    )
                    adapter.remoteData.rawJson
                    val privacy = ServiceRegistry.privacy
                    // privacy.logPrivacy() runs only when coppaStatus is not 1, ServiceRegistry.logSettings.logLevel is at most 3 and isLogged() is
                    // false.
                    if (privacy.coppaStatus != 1 && ServiceRegistry.logSettings.logLevel <= 3 && !privacy.isLogged()) {
                        // Whether the log runs depends on isLogged(), so a repeated run skips it
                        // once it reports true.
                        privacy.logPrivacy()
                    }
                    if (adapter.initError == null) {
                        ServiceRegistry.sessionState
                    }
                    val initData = InitError(
                        error,
                        consent
                    )
                    // Every listener is called even if an earlier one throws. A Throwable is
                    // logged with the adapter's log tag, and the loop moves on.
                    for (listener in listeners) {
                        try {
                            listener.onInitialized(initData)
                        } catch (t: Throwable) {
                            Log.println(
                                Log.ERROR, "CAS.AI",
                                "${adapter.getLogTag()}: Init listener${
                                    StringHelper.describe(": ", t)
                                }"
                            )
                        }
                    }
                    // The list is dropped only on success. After an error, initListeners is kept and a later
                    // run notifies the same listeners again.
                    if (initData.error == null)
                        adapter.initListeners = null
                }
            }
            16 -> {
                val vw = target as com.velvovik.internal.services.DeviceInfo
                try {
                    val url = URL("https://icanhazip.com/")
                    // readText performs the whole network request on the calling thread, so run()
                    // blocks until the response arrives or fails.
                    val text = url.readText()
                    val ip = text.trim()

                    if (ip.contains(':')) {
                        vw.ipv6 = ip
                    } else {
                        val pattern =
                            Pattern.compile("^([0-9]+?\\.){3}([0-9]+)$")
                        if (pattern.matcher(ip).matches()) {
                            vw.ip = ip
                        } else {
                            Log.println(
                                Log.WARN, "CAS.AI",
                                "Device service: Invalid ip: '$ip'"
                            )

                        }
                    }
                } catch (t: Throwable) {
                    // On any failure ip and ipv6 keep their previous values.
                    Log.println(
                        Log.ERROR, "CAS.AI",
                        "Device service: Call public API to find global IP" + StringHelper.describe(": ", t)
                    )
                }
            }

            // Opcodes 17 to 28 and the else branch each cast the target and pass it to one static
            // method of the named class.
            17 ->
                H6_2.a(target as H6_2)

            18 ->
                w1_2.f(target as w1_2)

            19 ->
                w5.e(target as w5)

            20 ->
                a0_2.f(target as a0_2)

            21 ->
                fv.c(target as fv)

            22 ->
                hd.J(target as hd)

            23 ->
                hl.j(target as hl)

            24 ->
                nd.d(target as nd)

            25 ->
                p6_2.e(target as p6_2)

            26 ->
                xu.k(target as xu)

            27 ->
                KidozAsyncTask.a(target as KidozAsyncTask)

            28 ->
                BannerView.a(target as BannerView)

            else ->
                AnalyticsClient.a(target as VungleThreadPoolExecutor)
        }
    }

}

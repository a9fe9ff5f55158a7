/*
 * Handles view clicks by dispatching on an integer opcode and casting the untyped target in each
 * branch. One branch closes a managed ad activity, optionally behind a confirmation gate. Three
 * opcodes forward the target and the clicked view to static handlers. Another closes an MRAID web
 * view by posting a TaskRunner to the main looper and notifying its callback. The default branch
 * opens the browser's current page in an external activity.
 */
package ad.dispatch

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.impl.h1_2
import com.applovin.impl.p_2
import com.velvovik.adapters.exchange.rendering.mraid.methods.MraidClose
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import helpers.StringHelper
import common.ErrorLogger
import gate.ConfirmationGate
import app.ads.MediationHelper
import tasks.TaskRunner
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Any opcode other than 0 to 4 treats target as BrowserControls.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (opcode) {
            0 -> {
                val activity = target as SAManagedAdActivity
                val event = activity.g
                // The close click is tracked only when activity.g holds an event, and tracking
                // never stops the close.
                if (event != null) {
                    val metrics = activity.i
                    metrics.trackCloseClick(event)
                }
                val params = activity.c
                if (params != null) {
                    // When params.d is set and flag f is false, the gate is shown instead of
                    // closing. g().b() runs first, and ActivityListener later either calls g().c()
                    // or closes through f().
                    if (params.d && !activity.f) {
                        val gDetector = activity.g()
                        gDetector.b()
                        // The listener is stored on ConfirmationGate itself rather than per
                        // activity, so each show replaces the previous one.
                        ConfirmationGate.listener = ActivityListener(activity)
                        ConfirmationGate.show(activity)
                        return
                    }
                }
                // This close is reached when params is null, when d is false, or when f is already
                // true.
                activity.f()
            }

            1 ->
                h1_2.a(target as h1_2, v)

            2 ->
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    v
                )

            3 ->
                p_2.b(target as p_2, v)
            4 -> {
                val ctx = target as MraidClose
                val source = ctx.webView
                val sourceContext = source.context
                val proxy = com.velvovik.adapters.exchange.rendering.mraid.methods.MraidMethod(
                    sourceContext,
                    ctx.mraid,
                    source
                )
                // proxy is built even with a null context. Only the posted task is skipped, and
                // callback.onClosed(source) runs either way.
                if (sourceContext == null) {
                    com.velvovik.adapters.exchange.ExchangeLog.logError("d", "Context is null")
                } else {
                    val main = Handler(Looper.getMainLooper())
                    // Click listeners run on the main thread, so this posted task runs only after
                    // callback.onClosed(source) below has returned.
                    main.post(TaskRunner(proxy, 16))
                }
                val callback = ctx.callback
                callback.onClosed(source)
            }
            else -> {
                val browserFragment = target as com.velvovik.adapters.exchange.rendering.views.browser.BrowserControls

                val browserControlsEventsListener = browserFragment.eventsListener
                var url: String? = null
                if (browserControlsEventsListener != null) {
                    val activityHost = browserControlsEventsListener.host as AdBrowserActivity
                    url = activityHost.webView?.url
                }
                // url stays null when there is no events listener or when the host's webView or
                // its url is null, and all of these cases log the same error.
                if (url == null) {
                    com.velvovik.adapters.exchange.ExchangeLog.logError("b", "Open external link failed. url is null")
                } else {
                    val viewActionIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when
                    // browserFragment.context is not an Activity.
                    viewActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        MediationHelper.safelyStartActivity(browserFragment.context, viewActionIntent)
                    } catch (e: Exception) {
                        ErrorLogger.logError(
                            e,
                            StringHelper.concat("Could not handle intent: ", url, " : "),
                            "b"
                        )
                    }
                }
            }
        }
    }
}

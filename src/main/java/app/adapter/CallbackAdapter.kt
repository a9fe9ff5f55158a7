/*
 * Bundles many callback interfaces into one object that holds an integer kind and an untyped
 * target. Each interface method casts target, and often its argument, to the type it expects and
 * forwards the call. The secondary constructors fix kind 5, 6 or 2 for their stats and video-size
 * forms, while the two-argument constructor takes kind from the caller. get, invoke, applyCurve
 * and handleFrozenVideo branch on kind and the other methods ignore it. No cast happens at
 * construction, so a target of the wrong type fails with ClassCastException only when a method
 * runs.
 */
package app.adapter

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import android.widget.TextView

import com.applovin.impl.v4_2
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

import java.io.IOException

import tv.superawesome.sdk.publisher.SAInterstitialAd
import tv.superawesome.sdk.publisher.SAVideoActivity

class CallbackAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) :
    app.media.ListenerGroup.Event,
    app.tasks.TaskQueue.Listener,
    app.events.ListenerList.IterationFinishedEvent,
    app.events.ListenerList.Event,
    app.timer.Watchdog.Listener,
    java.util.function.Function<Any?, Any?>,
    com.velvovik.adapters.exchange.rendering.models.VisibilityTracker.Listener,
    app.web.WebMessaging.MessageListener,
    app.inject.ValueProvider,
    app.color.TransferFunction {

    /**
     * Takes target first and kind second, the reverse of the primary constructor, so
     * CallbackAdapter(view, 13) gives kind 13 with view as target.
     */
    constructor(o: Any?, i1: Int) : this(i1, o)

    /**
     * Keeps only the MediaData, as kind 5, which invoke later hands to onMediaData; the event
     * time, load info, exception and flag are dropped.
     */
    constructor(
        o: app.stats.StatsListener.EventTime?,
        n: app.playback.LoadInfo?,
        c: app.playback.MediaData?,
        e: IOException?,
        z: Boolean
    ) : this(5, c)

    constructor(o: app.stats.StatsListener.EventTime?, c: Any?, l: Long) : this(6, c)

    constructor(o: app.analytics.AnalyticsListener.EventTime?, g: app.video.VideoSize?) : this(2, g)

    /**
     * Kind 13 returns the target itself as a HistogramReporter; any other kind returns the layout
     * of a TextView target, which Android gives as null before the view is laid out.
     */
    override fun get(): Any? {
        return when (kind) {
            13 -> {
                target as app.metrics.HistogramReporter
            }
            else -> {
                (target as TextView).layout
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                (o as androidx.media3.common.Player.Listener).onAvailableCommandsChanged(
                    (target as MediaPlayerImpl).availableCommands
                )
            }
            2 -> {
                val c = target as app.video.VideoSize
                (o as app.analytics.AnalyticsListener).onVideoSizeChanged(c)
            }
            4 -> {
                (o as app.player.PlayerApi.Listener).onPlaybackParametersChanged(
                    (target as app.player.PlaybackState).playbackParameters
                )
            }
            5 -> {
                (o as app.stats.StatsListener).onMediaData(target as app.playback.MediaData)
            }
            else -> {
                o as app.stats.StatsListener
            }
        }
    }

    override fun apply(o: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.x(
            target as com.applovin.impl.sdk.ad.b_2,
            o as v4_2
        )
    }

    override fun applyCurve(d: Double): Double {
        // Kind 14 clamps the input to the color space's range first; with min 0 and max 1, an
        // input of 1.3 is evaluated as 1.0.
        if (kind == 14) {
            val c = target as app.color.RgbColorSpace
            return c.inverseTransfer.applyCurve(
                d.coerceIn(c.min, c.max)
            )
        }

        // Other kinds use a two-piece curve that switches at e·d: with a 2, b 1, c 0, d 0.5, e 0.1
        // and f, g 0 the threshold is 0.05, so 0.25 gives 0.25^0.5 = 0.5 and 0.02 gives 0.02/0.5 =
        // 0.04.
        val c = target as app.color.TransferParams
        val b = c.b
        val e = c.e * c.d
        val d2 = c.d
        val g = c.g
        val f = c.f
        return if (d >= e) {
            (Math.pow(d - f, 1.0 / c.a) - c.c) / b
        } else {
            (d - g) / d2
        }
    }

    /**
     * Wraps the raw flags in PlayerApi.Events and pairs them with the controller's current player;
     * kind is not consulted.
     */
    override fun dispatchEvents(o: Any?, j: app.events.EventFlags) {
        val c = o as app.player.PlayerApi.Listener
        val t = target as app.player.PlayerController

        c.onEvents(
            t.player,
            app.player.PlayerApi.Events(j)
        )
    }

    override fun onVisibilityChanged(state: com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult) {
        val c = target as com.velvovik.adapters.exchange.rendering.video.VideoCreative

        // The impression fires only once both visible and viewed of the state are true. Every other state
        // change is ignored.
        if (!state.visible || !state.viewed) {
            return
        }
        val e = com.velvovik.adapters.exchange.rendering.video.VideoEvent.AD_IMPRESSION
        c.eventListener.onEvent(e)

        // c.impressionTimer is called and then cleared, after the impression event has been sent.
        c.impressionTimer.c()
        c.impressionTimer = null
    }

    override fun handleFrozenVideo() {
        val c = target
        when (kind) {
            // Kind 8 only calls setVisibility(0), which is View.VISIBLE, on the interstitial's
            // field c; any other kind treats the target as an SAVideoActivity.
            8 -> {
                (c as SAInterstitialAd).c.setVisibility(0)
            }
            else -> {
            val activity = c as SAVideoActivity
            Log.d("SuperAwesome", "Detected frozen video, failsafe mechanism active")
            // The click listener is attached before h is made visible, so it is in place as soon
            // as h shows.
            activity.h.setOnClickListener(app.ui.ViewClickListener(activity, 0))
            activity.h.setVisibility(0)

            val b = tv.superawesome.sdk.publisher.b_2.b
            val b1 = activity.b
            b.send(
                app.tracking.model.TrackingEvent(1L, 3, 2, app.tracking.EventTracker.createData(b1, b.config)),
                b.config
            ) }
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: app.web.WebMessage,
        uri: Uri,
        mainFrame: Boolean,
        replyProxy: app.web.ReplyProxy
    ) {
        val c = target as WebViewBridgeInterface
        c.onHandleCallback(view, message, uri, mainFrame, replyProxy)
    }
}

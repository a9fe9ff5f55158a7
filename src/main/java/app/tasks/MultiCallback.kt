/*
 * Adapts one target object to several single-method callback interfaces, so one class can serve as
 * a codec score provider, a function, a list supplier, an inset listener, a visibility listener, a
 * color mapper, a player event and a success listener. Each method casts target to the type it
 * needs, and a mismatch throws ClassCastException only when that method is called. Only apply and
 * invoke read kind; the other methods ignore it.
 */
package app.tasks

import android.app.Activity
import android.location.LocationManager
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import codec.CodecInfo
import codec.CodecUtil

import color.ValueMapper

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.velvovik.internal.integration.IntegrationPageActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnSuccessListener

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable

import kotlin.math.roundToInt

import logging.VideoStateNames

import player.ExoPlayerImpl

class MultiCallback(val target: Any, val kind: Int) : CodecUtil.ScoreProvider<Any?>, I4.p_2.a_2, ListenerSet.Event<Any>,
    r.a_2<Any?, Any?>, com.velvovik.adapters.exchange.rendering.models.VisibilityTracker.Listener, OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>, ValueMapper, FunctionWithThrowable<Any?, Any?> {

    /**
     * Returns 1 when the codec's MIME type equals the format's sample MIME type or its alternative,
     * and the codec supports the format. Otherwise it returns 0.
     */
    override fun getScore(o: Any?): Int {
        val item = o as CodecInfo
        val format = target as androidx.media3.common.Format
        val sampleMimeType = format.sampleMimeType
        val mimeType = item.mimeType
        // Worked case: for a format with sample type video/avc, a codec of that type scores 1 only
        // if isFormatSupported also accepts the format; a codec of another type scores 0 unless it
        // matches the alternative MIME type.
        if ((mimeType == sampleMimeType || mimeType == CodecUtil.alternativeMimeType(format)) && item.isFormatSupported(format, false)) {
            return 1
        }
        return 0
    }

    /**
     * Kinds 5 and 6 forward to their helpers with the argument cast to a nullable type; every
     * other kind treats target as a location helper and the argument as a LocationManager.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        5 -> com.applovin.impl.sdk.ad.b_2.g(target as com.applovin.impl.sdk.ad.b_2, o as v4_2?)
        6 -> AppLovinNativeAdImpl.v(target as H6.h_2, o as v4_2?)
        else -> io.appmetrica.analytics.location.impl.u_2.a(
            target as io.appmetrica.analytics.location.impl.u_2,
            o as LocationManager?
        )
    }

    /**
     * The cast returns target itself, so callers share the same list rather than a copy.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(): List<Any?> = target as ArrayList<Any?>

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets for the given type mask are read once and used for both the width calculation and
        // the padding.
        val basicInsets = insets.getInsets(647)
        val dm = v.context.resources.displayMetrics
        val activity: Activity = target as IntegrationPageActivity
        // API 30 and above use the current window metrics bounds; older levels fall back to the
        // default display metrics.
        val size = if (Build.VERSION.SDK_INT >= 30) {
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            Size(bounds.width(), bounds.height())
        } else {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            Size(metrics.widthPixels, metrics.heightPixels)
        }
        val windowWidth = size.width
        val left = basicInsets.left
        val right = basicInsets.right
        // Usable width in dp.
        val width = ((windowWidth - left - right) / dm.density).roundToInt()
        val lp = v.layoutParams
        // Worked case: a 1200 px window with no side insets at density 2 gives 600 dp, so a
        // match-parent view is set to 500 dp, which is 1000 px; below 600 dp, a fixed width goes
        // back to match-parent. A width already in its range is left alone.
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (width >= 600) {
                lp.width = (dm.density * 500.0f + 0.5f).toInt()
                v.layoutParams = lp
            }
        } else if (width < 600) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            v.layoutParams = lp
        }
        // The inset edges become the view's padding, and returning CONSUMED keeps those insets
        // from reaching the view's children.
        v.setPadding(
            left,
            basicInsets.top,
            right,
            basicInsets.bottom,
        )
        return WindowInsetsCompat.CONSUMED
    }

    override fun onVisibilityChanged(state: com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult) {
        val controller = target as com.velvovik.adapters.exchange.api.rendering.VideoController
        val visible = state.visible
        // Only a visible result with playback state 2 is handled here, and in that case
        // handleVisibilityChange is not called.
        if (visible) {
            val current = controller.playbackState
            if (current == 2) {
                if (current != 2) {
                    com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(
                        2, "c",
                        "play() can't play " + VideoStateNames.of(current)
                    )
                } else {
                    // State 2 moves to 3 before player.play() runs, and the log below reports the new
                    // state.
                    controller.playbackState = 3
                    controller.player.play()
                }
                com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(
                    2, "c",
                    "handleVisibilityChange: auto show " + VideoStateNames.of(controller.playbackState)
                )
                return
            }
        }
        // Hidden views and every other state are handed to handleVisibilityChange.
        controller.handleVisibilityChange(visible)
    }

    /**
     * Applies the Rgb color space's opto-electronic transfer function to value.
     */
    override fun map(value: Double): Double =
        (target as Rgb).oetf(value)

    override fun invoke(o: Any) {
        val listener = o as Player.Listener
        // Kind 1 reports play-when-ready and playback state from a PlaybackInfo; every other kind
        // delivers target as metadata.
        when (kind) {
            1 -> {
                val r = target as ExoPlayerImpl.PlaybackInfo
                listener.onPlayerStateChanged(r.playWhenReady, r.playbackState)
            }
            else -> listener.onMetadata(target as Metadata)
        }
    }

    /**
     * target must be a one-argument function, and it is called with the success result as is.
     */
    override fun onSuccess(e: Any?) {
        (target as (Any?) -> Unit).invoke(e)
    }
}

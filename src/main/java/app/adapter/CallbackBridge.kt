/*
 * Forwards many unrelated SDK, player, color, JSON and database callbacks to one fixed target
 * object. Each override casts the target to the type that callback expects, so a bridge works only
 * under the interface it was built for. A wrong pairing fails with ClassCastException. The target
 * and kind are set once at construction and never change. Only construct and invoke read kind to
 * choose a branch; every other callback ignores it.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import com.applovin.impl.g4_2
import com.google.gson.JsonIOException
import com.ironsource.adapters.yandex.YandexAdapter
import com.yandex.mobile.ads.common.InitializationListener
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import com.google.android.exoplayer2.util.ListenerSet
import androidx.compose.ui.graphics.colorspace.TransferParameters
import color.Curves
import color.ValueMapper
import playback.PlaybackInfo
import playback.Player
import com.google.gson.internal.ObjectConstructor
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** Callback that forwards to [target]; [kind] selects the behaviour where several exist. */
class CallbackBridge(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>, OpenHelper.Factory, androidx.media3.common.util.ListenerSet.Event<Any>, ObjectConstructor<Any>, g4_2.b_2,
    com.applovin.impl.sdk.c_2.b_2, com.velvovik.adapters.exchange.rendering.models.VisibilityTracker.Listener,
    InitializationListener, ValueMapper {

    /**
     * Passes the event straight to the static d_2.a, with the target as its first argument.
     */
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.a(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Kind 4 builds an empty EnumSet. Any other kind treats target as a message and always throws
     * JsonIOException.
     */
    override fun construct(): Any {
        when (kind) {
            4 -> {
                val const = target as Type
                // A raw EnumSet type is rejected here, because only a parameterized type such as
                // EnumSet<Color> carries the enum class.
                if (const !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $const")
                }
                // The first type argument must be a concrete Class; a wildcard or type variable in
                // that position fails with the same message.
                val clazz = const.actualTypeArguments[0]
                if (clazz !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: $const")
                }
                // The unchecked cast satisfies EnumSet.noneOf's enum bound; the result is a new
                // empty set of that enum.
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(clazz as Class<Nothing>)
            }

            else -> throw JsonIOException(target as String)
        }
    }

    override fun onVisibilityChanged(state: com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult) {
        val model = target as com.velvovik.adapters.exchange.rendering.models.WebViewCreative
        val isImpressionReady = state.viewed
        val hasWindowFocus = state.visible

        // The impression is tracked only when the state is both viewed and visible. This method
        // has no guard of its own against tracking again on a later call.
        if (isImpressionReady && hasWindowFocus) {
            com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(2, "h", "Impression fired")
            model.tracker.track(com.velvovik.adapters.exchange.rendering.models.CreativeEvent.IMPRESSION)
        }

        val eView = model.view as com.velvovik.adapters.exchange.rendering.views.webview.MraidWebView

        // The view is told about focus from the visibility flag on every call, whether or not an
        // impression fired.
        eView.onWindowFocusChanged(hasWindowFocus)

        val mExpanded = eView.expanded

        // Exposure is reported only for an expanded view that has an MRAID interface; otherwise
        // the update stops after the focus change.
        if (mExpanded != null && mExpanded.getMRAIDInterface() != null) {
            val interf = mExpanded.getMRAIDInterface()
            val mraid = interf.script
            val expo = state.exposure.toString()
            // The exposure is sent only when it differs from the last one recorded, and it is then
            // stored. A repeated identical exposure therefore triggers no JavaScript call.
            if (!TextUtils.equals(expo, mraid.sent.exposure)) {
                mraid.runJavascript(String.format("mraid.onExposureChange(\'%1\$s\');", expo))
                mraid.sent.exposure = expo
            }
        }
    }

    /**
     * Evaluates the transfer curve described by the target's parameters at n.
     */
    override fun map(n: Double): Double {
        return Curves.evaluate(target as TransferParameters, n)
    }

    /**
     * Kind 0 delivers media metadata to a media3 listener. Kind 2 delivers the tracks of the
     * PlaybackInfo's selection. Every other kind, including 1, delivers the target as a cue list.
     */
    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                (o as androidx.media3.common.Player.Listener).onMediaMetadataChanged(target as androidx.media3.common.MediaMetadata)
            }

            2 -> {
                (o as Player.Listener).onTracksChanged((target as PlaybackInfo).selection.tracks)
            }

            else -> {
                (o as Player.Listener).onCues(target as List<*>)
            }
        }
    }

    override fun onInitializationCompleted() {
        YandexAdapter.a(target as YandexAdapter)
    }

    override fun a(z: Boolean, o: Any?, o1: Any?) {
        g4_2.d(target as g4_2.a_2, z, o, o1)
    }

    /**
     * Rejects a null or zero-length name with IllegalArgumentException. Otherwise it builds a
     * fresh configuration with the target as Context and the caller's name and callback. It uses
     * the no-backup directory, allows data loss on recovery, and hands the result to the framework
     * factory.
     */
    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        val callback = configuration.callback
        val databaseName = configuration.name

        require(!(databaseName == null || databaseName.length == 0)) {
            "Must set a non-null database name to a configuration " + "that uses the no backup directory."
        }
        return FrameworkSQLiteOpenHelperFactory().create(OpenHelper.Configuration.builder(target as Context).name(databaseName).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build())
    }
}

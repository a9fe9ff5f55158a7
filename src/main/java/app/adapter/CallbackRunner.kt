/*
 * Runs one of five deferred calls picked by type, casting its four fields at run time. Types 0 and
 * 1 take a window index and period id from the Pair in first and deliver a load-completed event
 * through the outer list's event listener. The other types pass all four fields, cast in order, to
 * static methods.
 */
package app.adapter

import android.content.Context
import android.util.Pair

import com.inmobi.media.A7_2
import com.yandex.mobile.ads.impl.g20
import com.yandex.mobile.ads.impl.su0
import com.yandex.mobile.ads.impl.y21

import org.json.JSONObject

class CallbackRunner(
    @JvmField val self: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val a = first as Pair<Int, app.source.Source.PeriodId>
                (self as SourceList.ForwardingListener).outer.eventListener.onLoadCompleted(
                    a.first, a.second, second as app.source.LoadInfo, third as app.source.MediaData
                )
            }
            1 -> {
                val a = first as Pair<Int, app.playback.PlaybackSource.PeriodId>
                (self as app.player.PlayerSourceList.ForwardingListener).outer.eventListener.onLoadCompleted(
                    a.first, a.second, second as app.playback.LoadInfo, third as app.playback.MediaData
                )
            }
            2 -> {
                A7_2.a(self as String, first as A7_2, second as JSONObject, third as String)
            }
            3 -> {
                g20.f(self as kotlin.jvm.internal.Ref.ObjectRef<*>, first as g20, second as String, third as app.load.LoadCallback)
            }
            else -> {
                // Any type of 4 or above reaches this call.
                y21.b(self as Context, first as su0, second as y21.a_2, third as y21)
            }
        }
    }
}

/*
 * Runs one of many deferred calls, chosen by an integer kind, using an untyped target and argument
 * that each branch casts to the types it needs. Kind 0 hands a result to an adapter's collector,
 * kind 1 posts a dispatcher event, and kind 2 fans an event's value out to a list of listeners.
 * Kind 3 opens a click's target with a context, either through a restarted task or a static call.
 * All other kinds, including any value past 28, forward both values to a static helper.
 */
package app.dispatch

import actions.Task
import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.Log
import android.view.WindowInsets
import android.widget.ImageView
import callbacks.Callback
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.g_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.N5_2
import com.inmobi.media.R5_2
import com.inmobi.media.t3_2
import com.inmobi.media.tc
import com.inmobi.media.y5_2
import com.ironsource.adapters.yandex.interstitial.zr
import com.ironsource.c7_2
import com.ironsource.ej
import com.ironsource.el
import com.ironsource.hp
import com.ironsource.lr
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.nr
import com.ironsource.pl
import com.ironsource.sj
import com.ironsource.su
import com.ironsource.vj
import com.ironsource.wu
import com.ironsource.`yr$b`
import com.unity3d.ironsourceads.InitListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.vungle.ads.VungleError
import com.vungle.ads.internal.VungleInitializer
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.impl.bk
import com.yandex.mobile.ads.impl.do0
import com.yandex.mobile.ads.impl.e40
import com.yandex.mobile.ads.impl.hm0
import com.yandex.mobile.ads.impl.hn
import com.yandex.mobile.ads.impl.j12
import com.yandex.mobile.ads.impl.my
import com.yandex.mobile.ads.impl.nf2
import com.yandex.mobile.ads.impl.o01
import com.yandex.mobile.ads.impl.rm0
import com.yandex.mobile.ads.impl.v7_2
import com.yandex.mobile.ads.impl.w3_2
import com.yandex.mobile.ads.impl.wp0
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import events.Dispatcher
import listeners.Listener
import results.Result
import signals.Event
import tv.superawesome.sdk.publisher.c_2

/**
 * Runs one deferred call, chosen by [kind], with [target] and [argument].
 */
class ScopedSwitchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The result cast is nullable, so null reaches onAdapterResult unchanged.
                val adapter = target as Adapter
                val player = adapter.listener.outer
                player.collector.onAdapterResult(argument as Result?)
            }
            // MultiSwitchRunnable kind 4 uses the same pair of values but calls send rather than
            // post.
            1 -> { val event = target as Dispatcher.Event; (argument as Dispatcher).post(event.index, event.id) }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = target as List<Listener>
                // Listeners are called in list order. The argument is cast inside the loop, so an
                // empty list delivers nothing and never checks the argument's type.
                for (listener in listeners) {
                    listener.onEvent((argument as Event).value)
                }
            }
            3 -> {
                val click = target as c_2
                val context = argument as Context?
                if (context == null) {
                    Log.d("SuperAwesome", "Couldn't start browser in SAVideoClick: Context is null")
                } else if (click.c) {
                    val callback = Callback(0, click, context)
                    val current = click.e
                    if (current != null) {
                        current.b()
                    }
                    val previous = click.g
                    if (previous != null) {
                        previous.stop()
                    }
                    // Replace the running task with a new one that reports to the callback.
                    val task = Task()
                    // The new task is stored in click.g before it starts, so the next run of this
                    // branch finds and stops it.
                    click.g = task
                    task.callback = callback
                    task.start(context)
                } else {
                    c_2.c(context)
                }
            }
            // From here each branch only casts its two values and passes them to a static method
            // of the named class. The parameter order varies by branch, as in kind 13, which
            // passes the ad info first, and kind 18, which passes the context first.
            4 -> zr.b(target as InterstitialAdLoader?, argument as AdRequestConfiguration?)
            5 -> NativeCrashReporter.a(target as NativeCrashReporter?, argument as g_2.b_2?)
            6 -> { val view = target as ImageView?; ImageViewUtils.e(argument as Uri?, view) }
            7 -> R5_2.a(target as LinkedHashMap<*, *>?, argument as N5_2?)
            8 -> t3_2.b(target as WindowInsets?, argument as Context?)
            9 -> tc.a(target as tc?, argument as Map<*, *>?)
            10 -> y5_2.y(target as y5_2?, argument as AdMetaInfo?)
            11 -> c7_2.c(target as c7_2?, argument as IronSourceError?)
            12 -> ej.c(target as ej?, argument as sj?)
            13 -> el.f(target as LevelPlayAdInfo?, argument as el?)
            14 -> pl.e(target as pl?, argument as LevelPlayAdError?)
            15 -> su.g(target as su?, argument as String?)
            16 -> vj.b(target as nr?, argument as InitListener?)
            17 -> wu.k(target as wu?, argument as Array<hp>?)
            18 -> { val request = argument as lr?; `yr$b`.b(target as Context?, request) }
            19 -> BiddingBaseManager.b(target as BiddingBaseManager?, argument as String?)
            20 -> VungleInitializer.c(target as VungleInitializer?, argument as VungleError?)
            21 -> bk.b(target as bk?, argument as w3_2?)
            22 -> e40.a_2.c(target as e40.a_2?, argument as e40?)
            23 -> hm0.h(target as HashSet<*>?, argument as do0?)
            24 -> hn.d(target as hn?, argument as v7_2?)
            25 -> j12.b(target as j12?, argument as SurfaceTexture?)
            26 -> nf2.a_2.d(target as nf2.a_2?, argument as my?)
            27 -> o01.e(target as o01?, argument as Map<*, *>?)
            28 -> rm0.b(target as rm0?, argument as String?)
            else -> wp0.b(target as wp0?, argument as Activity?)
        }
    }
}

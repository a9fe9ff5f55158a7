/*
 * Runs one of many deferred calls, chosen by an integer kind, using an untyped target and argument
 * that each branch casts to the types it needs. Kinds 0 to 2 hand text or a result to an adapter's
 * collector. Kinds 3 to 23 forward both values to a static helper. Any other kind runs the target
 * Runnable and then releases the argument.
 */
package app.dispatch

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.applovin.impl.adview.a_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.s2_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ba
import com.inmobi.media.C0_2
import com.inmobi.media.L4_2
import com.inmobi.media.T1_2
import com.inmobi.media.f2
import com.inmobi.media.o1_2
import com.ironsource.el
import com.ironsource.lr
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.pl
import com.ironsource.rq
import com.ironsource.rr
import com.ironsource.yr
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.yandex.mobile.ads.impl.bg
import com.yandex.mobile.ads.impl.do0
import com.yandex.mobile.ads.impl.hm0
import com.yandex.mobile.ads.impl.km1
import com.yandex.mobile.ads.impl.l61
import com.yandex.mobile.ads.impl.m61
import com.yandex.mobile.ads.impl.nm1
import com.yandex.mobile.ads.impl.q6_2
import com.yandex.mobile.ads.impl.u51
import io.appmetrica.analytics.impl.Dg
import io.appmetrica.analytics.impl.tg
import results.Result
import tasks.Releaser

/**
 * Runs one deferred call, chosen by [kind], with [target] and [argument].
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 and 2 differ only in the collector method called; both accept a null string.
            0 -> { val adapter = target as Adapter; adapter.listener.outer.collector.onAdapterText(argument as String?) }
            1 -> {
                val loader = target as Adapter
                val result = argument as Result
                // Entering and leaving the result's monitor waits for any thread holding it and
                // makes that thread's earlier writes visible before the result is passed on.
                synchronized(result) {}
                loader.listener.outer.collector.onPendingResult(result)
            }
            2 -> { val source = target as Adapter; source.listener.outer.collector.onSourceText(argument as String?) }
            // From here each branch only casts its values and passes them to a static method of
            // the named class. The parameter order varies, as in kind 8, which passes the URI
            // first and the view second.
            3 -> LevelPlayNativeAd.f(target as LevelPlayNativeAd?, argument as AdInfo?)
            4 -> a_2.a(target as a_2?, argument as MotionEvent?)
            5 -> MaxAdViewImpl.l(target as MaxAdViewImpl?, argument as s2_2?)
            6 -> { val ad = argument as b_2?; AppLovinAdServiceImpl.f(target as AppLovinAdLoadListener?, ad) }
            7 -> j_2.a(target as j_2?, argument as AppLovinSdk.SdkInitializationListener?)
            8 -> ImageViewUtils.f(target as Uri?, argument as ImageView?)
            9 -> C0_2.b(target as C0_2?, argument as Ba?)
            10 -> f2.a(target as T1_2?, argument as L4_2?)
            11 -> o1_2.a(target as o1_2?, argument as InMobiAudio?)
            12 -> el.l(target as LevelPlayAdInfo?, argument as el?)
            13 -> pl.f(target as pl?, argument as LevelPlayAdInfo?)
            14 -> rq.c(target as rq?, argument as IronSourceError?)
            15 -> { val response = target as rr?; yr.a(argument as lr?, response) }
            16 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener?, argument as String?)
            17 -> ShowOperationState.b(target as ShowOperationState?, argument as String?)
            18 -> hm0.k(target as HashSet<*>?, argument as do0?)
            19 -> km1.c(target as km1?, argument as bg?)
            20 -> l61.d(target as l61?, argument as m61?)
            21 -> nm1.g(target as q6_2?, argument as nm1?)
            22 -> u51.b(target as u51?, argument as View?)
            23 -> tg.b(target as Dg?, argument as Throwable?)
            else -> {
                val task = target as Runnable
                val releaser = argument as Releaser
                // The task runs on the current thread, and the release sits in finally, so it
                // happens even when the task throws; the exception then still propagates. Both
                // casts are non-null, so a null task or releaser fails before anything runs.
                try {
                    task.run()
                } finally {
                    releaser.release()
                }
            }
        }
    }
}

/*
 * Runs one deferred action on a single target object, with kind choosing both the action and the
 * type target is cast to. A target that doesn't match the cast for its kind throws
 * ClassCastException only when run executes, and any kind not listed falls to the final branch.
 * Kinds 0 and 1 check media state first, 8 and 9 update MRAID web views, 11 reports prepare
 * failures, 28 syncs stored app locales with the framework, and the rest forward target to a
 * helper of its own class.
 */
package app.tasks

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.view.View

import androidx.core.os.LocaleListCompat

import appcompat.AppCompatDelegateState
import appcompat.AppLocalesStorage

import codec.AsyncCodecCallback

import com.applovin.impl.f3_2
import com.applovin.impl.t1_2
import com.applovin.impl.z0_2
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.L7_2
import com.inmobi.media.M5_2
import com.inmobi.media.b7_2
import com.inmobi.media.d8_2
import com.inmobi.media.tc
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.adapters.yandex.banner.zr
import com.ironsource.hd
import com.ironsource.md
import com.ironsource.ms
import com.ironsource.nq
import com.ironsource.x5_2
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.VungleBannerView
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor

import java.lang.ref.WeakReference

import media.ProgressiveMediaPeriod

import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Both fields are fixed at construction, so one instance performs the same action each time it is
 * run.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as AsyncCodecCallback
                // The count is read and written only under callback.lock, so decrements from other
                // runs of this task can't interleave.
                synchronized(callback.lock) {
                    // While shutDown is true, the count and internalException are left untouched.
                    if (!callback.shutDown) {
                        // Count down the pending work; below zero is an error.
                        callback.pendingFlushCount -= 1L
                        // Worked case: a count of 1 becomes 0 and completes the flush; a count of
                        // 0 becomes -1 and records the error instead.
                        val pending = callback.pendingFlushCount
                        // Reaching exactly zero calls onFlushCompleted(). Going below zero stores an
                        // IllegalStateException in internalException and does not call onFlushCompleted().
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                val error = IllegalStateException()
                                // The nested synchronized re-enters the lock this thread already
                                // holds, since JVM monitors are reentrant, so it can't block here.
                                synchronized(callback.lock) {
                                    callback.internalException = error
                                }
                            } else {
                                // onFlushCompleted runs while the lock is still held.
                                callback.onFlushCompleted()
                            }
                        }
                    }
                }
            }
            1 -> {
                val receiver = target as ProgressiveMediaPeriod
                // Dispatch is skipped while released is set.
                if (!receiver.released) {
                    // The callback is fetched only after the released check, and the period itself
                    // is the argument of onContinueLoadingRequested.
                    val dispatcher = receiver.callback
                    dispatcher.onContinueLoadingRequested(receiver)
                }
            }
            // Kinds 2 through 7 only cast target and call a single method on it or on a static
            // helper of its class.
            2 -> (target as SAManagedAdActivity).f()
            3 -> zr.a(target as zr)
            4 -> (target as f3_2).h()
            5 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            6 -> t1_2.B(target as t1_2)
            7 -> z0_2.f(target as z0_2)
            8 -> {
                val webView: View? =
                    (target as com.velvovik.adapters.exchange.rendering.mraid.methods.MraidMethod).webView
                // A missing web view is logged as an error, and nothing else happens.
                if (webView == null) {
                    com.velvovik.adapters.exchange.ExchangeLog.logError(
                        "d",
                        "makeViewInvisible failed: webViewBase is null"
                    )
                } else {
                    webView.visibility = View.INVISIBLE
                }
            }
            9 -> {
                val bridge =
                    target as com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidInterface
                // Logging comes first; then the state is set to expanded both through
                // onStateChange and in the sent record, and only after that is the ready event
                // script run.
                com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(2, "b", "MRAID OnReadyExpanded Fired")
                val controller = bridge.script
                controller.onStateChange("expanded")
                controller.sent.state = "expanded"
                controller.runJavascript("mraid.onReadyExpanded();")
            }
            10 -> (target as VungleBannerView).finishAd()
            11 -> {
                val ad = target as com.velvovik.mediation.MediationAd
                // A throwable from onPrepare is reported through notifyFailed with code 0 instead of escaping run.
                try {
                    ad.onPrepare()
                } catch (e: Throwable) {
                    // The message is the throwable's toString, which holds its class name and
                    // message but no stack trace.
                    ad.notifyFailed(0, e.toString())
                }
            }
            // Kinds 12 to 27 likewise only forward target, cast per kind, to a static helper; kind
            // 13 passes the WeakReference itself.
            12 -> InMobiAudio.a(target as InMobiAudio)
            13 -> L7_2.b(target as WeakReference<*>)
            14 -> M5_2.b(target as M5_2)
            15 -> b7_2.a(target as b7_2)
            16 -> d8_2.C(target as d8_2)
            17 -> tc.b(target as tc)
            18 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            19 -> hd.K(target as hd)
            20 -> md.b(target as md)
            21 -> nq.h(target as nq)
            22 -> x5_2.M(target as x5_2)
            23 -> com.ironsource.zr.i(target as ms)
            24 -> CommonInitAwaitingGetHeaderBiddingToken.b(target as CommonInitAwaitingGetHeaderBiddingToken)
            25 -> `BannerAd$adPlayCallback$1`.a(target as BannerAd)
            26 -> `BannerAdImpl$adPlayCallback$1`.b(target as BannerAdImpl)
            27 -> VungleThreadPoolExecutor.d(target as VungleThreadPoolExecutor)
            28 -> {
                // Hands the stored app locales to the framework once, then enables the holder service.
                val sdk = Build.VERSION.SDK_INT
                // Below API 33 the locale work is skipped, and only the sync flag is set.
                if (sdk >= 33) {
                    // target is treated as a Context only on API 33 and above.
                    val context = target as Context
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // 1 is PackageManager's enabled state, so once the holder service has been
                    // enabled, this whole block is skipped on later runs.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val locales: LocaleListCompat
                        if (sdk >= 33) {
                            var localeManager: Any? = null
                            // The first live delegate with a non-null context supplies the locale
                            // system service; cleared references and delegates without a context
                            // are passed over.
                            for (reference in AppCompatDelegateState.activeDelegates) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = delegate.getContextForDelegate() ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            // With no such delegate, the framework locales count as empty, which
                            // leads on to restoring them from storage.
                            locales = if (localeManager != null) {
                                LocaleListCompat.wrap(AppCompatDelegateState.Api33Impl.getApplicationLocales(localeManager))
                            } else {
                                LocaleListCompat.getEmptyLocaleList()
                            }
                        } else {
                            locales = AppCompatDelegateState.requestedAppLocales ?: LocaleListCompat.getEmptyLocaleList()
                        }
                        // Stored tags are written to the framework only when it reports no app
                        // locales, so locales already set there are not overwritten.
                        if (locales.isEmpty()) {
                            val tags = AppLocalesStorage.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                // The stored tag string becomes a locale list before it goes to
                                // the framework locale service; a null service skips the write.
                                AppCompatDelegateState.Api33Impl.setApplicationLocales(localeManager, AppCompatDelegateState.Api24Impl.localeListForLanguageTags(tags))
                            }
                        }
                        // Enables the holder service with flag 1, PackageManager's don't-kill-app
                        // flag, which also marks this sync as done for the check above.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // The flag is set on every API level, even when the locale work above was skipped.
                AppCompatDelegateState.frameworkSyncChecked = true
            }
            else -> (target as io.appmetrica.analytics.impl.e_2).a()
        }
    }
}

/*
 * Packs a target object and an integer kind into one Runnable, so a single class can carry many
 * different deferred actions to a handler or scheduler. run casts target to the type that its kind
 * expects and performs that kind's action, so the two constructor arguments must agree or run
 * throws ClassCastException. The lower kinds work on types such as Function0, AtomicBoolean, views
 * and an MRAID command. Kinds 8 to 28 forward the target to a static method of the named class.
 * Any other value, negatives included, falls to the NativeAd branch.
 */
package app.ads

import com.inmobi.media.Fa
import com.inmobi.media.Kc
import com.inmobi.media.M0_2
import com.inmobi.media.d1_2
import com.inmobi.media.s8_2
import com.inmobi.media.w1_2
import com.inmobi.media.w5
import com.ironsource.a0_2
import com.ironsource.cj
import com.ironsource.el
import com.ironsource.hi
import com.ironsource.hl
import com.ironsource.nq
import com.ironsource.p6_2
import com.ironsource.rr
import com.ironsource.su
import com.ironsource.wu
import com.ironsource.zr
import com.kidoz.sdk.api.general.utils.KidozAsyncTask
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import logging.ExceptionLogger
import ad.dispatch.CallbackRunner
import sdk.AdEvent
import tasks.Dispatcher
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity
import widget.ContentView
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several deferred actions, chosen by [kind], on [target]. */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val target = this.target
        when (kind) {
            // The single-argument constructor produces this case, so a plain lambda runs here and
            // its return value is discarded.
            0 -> (target as Function0<*>).invoke()
            1 -> (target as AtomicBoolean).set(true)
            2 -> (target as ContentView).requestLayout()
            3 -> {
                val activity = target as SAManagedAdActivity
                // Nothing is sent when activity.b is null; otherwise adAlreadyLoaded is reported
                // together with the result of h().
                activity.b?.onEvent(activity.h(), AdEvent.adAlreadyLoaded)
            }
            4 -> Dispatcher.dispatch(target as Dispatcher)
            5 -> {
                val command = target as com.velvovik.adapters.exchange.rendering.mraid.methods.StorePictureCall
                val mraidBridge = command.mraidInterface
                try {
                    val deviceManager = com.velvovik.adapters.exchange.rendering.sdk.RenderingManagers.instance.deviceManager
                    // Storing needs both a context and the WRITE_EXTERNAL_STORAGE permission.
                    // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when it is held,
                    // and any other result sends an error event to the MRAID bridge instead.
                    if (deviceManager.getContext() != null
                        && deviceManager.getContext().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0
                    ) {
                        deviceManager.storePicture(command.url)
                    } else {
                        mraidBridge.fireErrorEvent("store_picture", "storePicture")
                    }
                } catch (e: Exception) {
                    // An exception from the device manager lookup or from storePicture is both
                    // reported to the bridge as an error event and logged with its message.
                    mraidBridge.fireErrorEvent("Failed to store picture", "storePicture")
                    ExceptionLogger.logWithMessage(e, StringBuilder("Failed to store picture: "), "k")
                }
            }
            6 -> com.velvovik.internal.content.banner.BannerAdContent.releaseAdAsync(
                target as com.velvovik.internal.content.banner.BannerAdContent
            )
            7 -> {
                val content = target as com.velvovik.internal.content.AdapterInitializer
                // State 4 or 15 selects the flag passed to s. The main and worker branches treat a
                // result of 1 in opposite ways: one posts the task, the other runs initAdapter at once.
                val onMainThread = com.velvovik.sdk.base.Scheduler.isMainThread()
                val i = 0
                // Example: format 4 on the main thread passes 1 to getIntSetting. A result of 1
                // initializes the adapter right here; otherwise a CallbackRunner of kind 14 is
                // posted to the main scheduler. Off the main thread, a result of 1 schedules that
                // runner on the background scheduler with delay 0, and any other result
                // initializes on the current thread.
                if (onMainThread) {
                    val state = content.format
                    if (content.getIntSetting(if (state == 4 || state == 15) 1 else i, "in_ui_init") == 1) {
                        content.initAdapter()
                    } else {
                        val task = CallbackRunner(content, 14)
                        com.velvovik.sdk.base.Scheduler.main.post(task)
                    }
                } else {
                    val state = content.format
                    if (content.getIntSetting(if (state != 4 && state != 15) 0 else 1, "in_ui_init") == 1) {
                        val task = CallbackRunner(content, 14)
                        com.velvovik.sdk.base.Scheduler.background.schedule(0, task)
                    } else {
                        content.initAdapter()
                    }
                }
            }
            // Each of kinds 8 to 28 casts target to the listed class and hands it to one static
            // method. The cast type is not always the class that owns the method: kind 22 expects
            // an hi and kind 24 an rr.
            8 -> Fa.a(target as Fa)
            9 -> Kc.a(target as Kc)
            10 -> M0_2.a(target as M0_2)
            11 -> d1_2.b(target as com.inmobi.media.k_2)
            12 -> s8_2.b(target as s8_2)
            13 -> w1_2.e(target as w1_2)
            14 -> w5.d(target as w5)
            15 -> a0_2.j(target as a0_2)
            16 -> cj.g(target as cj)
            17 -> el.k(target as el)
            18 -> hl.m(target as hl)
            19 -> com.ironsource.lifecycle.b_2.a(target as com.ironsource.lifecycle.b_2)
            20 -> nq.k(target as nq)
            21 -> p6_2.f(target as p6_2)
            22 -> su.b(target as hi)
            23 -> wu.i(target as wu)
            24 -> zr.g(target as rr)
            25 -> KidozAsyncTask.b(target as KidozAsyncTask)
            26 -> LoadModuleDecoratorTimeout.a(target as LoadOperationState)
            27 -> `BannerAd$adPlayCallback$1`.c(target as BannerAd)
            28 -> `BaseFullscreenAd$play$2`.a(target as BaseFullscreenAd)
            else -> `NativeAd$adPlayCallback$1`.b(target as NativeAd)
        }
    }

    /**
     * Shorthand for kind 0, so run simply invokes the given lambda.
     */
    constructor(action: () -> Unit) : this(action, 0)
}

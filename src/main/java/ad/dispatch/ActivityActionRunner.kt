/*
 * Runs one of many small actions picked by an integer opcode against an untyped target that each
 * branch casts to the type it expects. An opcode paired with a target of the wrong type throws
 * ClassCastException when run() executes. Most opcodes pass the cast target to one static method
 * of its own class. The branches written out here close a managed ad, recreate an activity
 * (through a reflective relaunch on older API levels), guard a back press, report a creative
 * click, fetch a bid, restore an initializer, and animate a view's height.
 */
package ad.dispatch

import sdk.AdEvent
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.net.Network
import android.os.Build
import android.util.Log
import android.view.View
import com.applovin.impl.c2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.t1_2
import com.applovin.impl.y3_2
import com.velvovik.adapters.exchange.rendering.views.webview.i_2
import com.velvovik.internal.services.ServiceRegistry
import com.inmobi.media.Ac
import com.inmobi.media.I1_2
import com.inmobi.media.S2_2
import com.inmobi.media.ed
import com.inmobi.media.fd
import com.inmobi.media.s2_2
import com.inmobi.media.w1_2
import com.inmobi.media.y5_2
import com.ironsource.a0_2
import com.ironsource.el
import com.ironsource.hl
import com.ironsource.nd
import com.ironsource.p6_2
import com.ironsource.su
import com.ironsource.wu
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.internal.omsdk.OMInjector
import compat.ActivityRecreateHelper
import compat.RecreateTokenTask
import compat.UnregisterCallbacksTask
import java.util.ArrayList
import navigation.HostActivity
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * The fields are exposed as plain JVM fields, and opcode selects the branch in run(). Any value
 * outside 0 to 27 falls to the else branch, which casts target to OMInjector.
 */
class ActivityActionRunner(@JvmField val target: Any, @JvmField val opcode: Int) :
    Runnable {

    /**
     * This constructor fixes opcode at 7 and ignores its string argument, so run() takes the
     * branch that reads holder.g.f.
     */
    constructor(view: i_2, ignored: String) : this(view, 7)

    override fun run() {
        when (opcode) {

            0 -> {
                val activity = target as SAManagedAdActivity
                // adFailedToShow is sent with the value of h() only when listener b is set, but
                // f() runs either way.
                activity.b?.onEvent(activity.h(), AdEvent.adFailedToShow)
                activity.f()

            }
            1 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so no recreate is requested while it is
                // being torn down.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate() is used; the reflective path below is tried
                    // only on older API levels.
                    if (sdkInt >= 28) {
                        // touching the helper runs its static reflection lookups
                        ActivityRecreateHelper.activityThreadClass
                        activity.recreate()
                    } else {
                        ActivityRecreateHelper.activityThreadClass
                        // API 26 and 27 relaunch the activity through reflection
                        val isLegacy = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRecreateHelper.requestRelaunchMethod
                        // The reflective path needs the relaunch method on API 26 and 27, and at
                        // least one perform-stop method on any level. For example, on API 25 with
                        // performStopMethod resolved, isLegacy is false, so the branch is entered
                        // and recreate() runs with the watcher registered.
                        if ((!isLegacy || relaunchMethod != null) &&
                            (ActivityRecreateHelper.performStopMethod != null ||
                                    ActivityRecreateHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreateHelper.tokenField.get(activity)
                                // The main-thread field is read only when a token exists, and both
                                // values must be non-null to continue.
                                val activityThread =
                                    if (token != null) ActivityRecreateHelper.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = ActivityRecreateHelper.LifecycleWatcher(activity)
                                    // The watcher is registered before the relaunch so it can
                                    // observe the lifecycle calls the relaunch causes.
                                    // RecreateTokenTask is posted with the token, so it runs only
                                    // when the main handler reaches it.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreateHelper.mainHandler
                                    handler.post(RecreateTokenTask(callbacks, token))
                                    try {
                                        if (isLegacy) {
                                            // The token is passed together with fixed null, zero
                                            // and false arguments, and the invoke result is
                                            // ignored.
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false,
                                                null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Unregistering is posted rather than done inline, even
                                        // when the relaunch throws, so the watcher stays
                                        // registered until the handler reaches this task.
                                        handler.post(UnregisterCallbacksTask(application, callbacks))
                                    }
                                    // Returning here skips the final recreate(), so a successful
                                    // pass through the guarded path recreates only once.
                                    return
                                }
                            } catch (t: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        // This line is reached when a reflective requirement is missing, when the
                        // token or thread is null, or when anything above threw. If the relaunch
                        // itself threw, its unregister task has already been posted.
                        activity.recreate()
                    }
                }

            }

            2 -> {
                val host = target as HostActivity
                try {
                    // runs the activity's super.onBackPressed()
                    HostActivity.`access$onBackPressed$s1027565324`(host)
                } catch (e: IllegalStateException) {
                    // Only these two exact messages are swallowed; any other IllegalStateException
                    // or NullPointerException is rethrown from run().
                    if (e.message != "Can not perform this action after onSaveInstanceState")
                        throw e
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")
                        throw e
                }
            }



            // Opcodes 3 to 6 each cast the target and pass it to a static method of the same
            // class, so a mismatched target fails at the cast.
            3 ->
                c2_2.c(target as c2_2)

            4 ->
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)

            5 ->
                t1_2.C(target as t1_2)

            6 ->
                y3_2.r(target as y3_2)

            7 -> {
                val holder = target as i_2
                // run() returns quietly when holder.g.f is null. Otherwise the casts to
                // WebViewCreative and MraidWebView throw if the creative or its view has another
                // type.
                val jsVideoPlayer = holder.g.f ?: return
                val model: com.velvovik.adapters.exchange.rendering.models.Creative =
                    jsVideoPlayer as com.velvovik.adapters.exchange.rendering.models.WebViewCreative
                // onClicked() runs now. The CLICK notice (CallbackRunner opcode 9) is posted to the web
                // view and runs later on its UI thread.
                model.owner.listener.onClicked()
                (model.view as com.velvovik.adapters.exchange.rendering.views.webview.MraidWebView)
                    .post(CallbackRunner(model, 9))
            }

            8 -> {
                val bid = target as com.velvovik.internal.bidding.OpenRtbBid
                try {
                    // Any failure is reported through fail as "Fetch bid failed" instead of escaping
                    // run().
                    bid.buildBidRequest(bid.endpoint)
                } catch (t: Throwable) {
                    // The caught throwable is kept as the cause of the error handed to
                    // request.fail.
                    bid.request.fail(com.velvovik.internal.content.ExceptionAdError("Fetch bid failed", t))
                }
            }

            9 -> {
                val initializer = target as com.velvovik.internal.content.AdapterInitializer
                // Acts only while initError is set: clears it, sets initState to 1, and logs only when ServiceRegistry.debugMode is
                // on.
                if (initializer.initError != null) {
                    initializer.initError = null
                    initializer.initState = 1
                    if (ServiceRegistry.debugMode) {
                        Log.println(Log.DEBUG, "CAS.AI", initializer.getLogTag() + ": Initialization Restored")
                    }
                }
            }

            10 -> {
                val valueAnimator: ValueAnimator

                val targetView = target as View
                val context = targetView.context
                // The target height is 300 dp converted to pixels and rounded by adding 0.5 before
                // truncation. At density 2.75 that gives 825.5, which becomes 825.
                val toHeight = (context.resources.displayMetrics.density
                        * 300 + 0.5f).toInt()
                // from is read before layoutParams change, so it is the height from the last
                // measure pass, or 0 if the view was never measured.
                val from = targetView.measuredHeight
                val params = targetView.layoutParams
                params.height = toHeight
                targetView.layoutParams = params
                // The view jumps to toHeight at once, then after a 3000 ms delay animates back
                // down to from over 1000 ms.
                valueAnimator = ValueAnimator.ofInt(toHeight, from)
                valueAnimator.duration = 1000
                valueAnimator.startDelay = 3000
                valueAnimator.addUpdateListener(
                    com.velvovik.internal.integration.HeightUpdateListener(targetView, from)
                )
                valueAnimator.start()
            }

            // Opcodes 11 to 27 and the else branch are single static forwards, and each cast sets
            // the target type that its opcode expects.
            11 ->
                Ac.b(target as Context)

            12 ->
                I1_2.a(target as I1_2)


            13 ->
                S2_2.b(target as Network)

            14 ->
                ed.a(target as fd)

            15 ->
                s2_2.a(target as ArrayList<*>)

            16 ->
                w1_2.g(target as w1_2)


            17 ->
                y5_2.x(target as y5_2)

            18 ->
                a0_2.i(target as a0_2)

            19 ->
                el.r(target as el)

            20 ->
                hl.l(target as hl)

            21 ->
                nd.e(target as nd)

            22 ->
                p6_2.d(target as p6_2)

            23 ->
                su.f(target as su)

            24 ->
                wu.j(target as wu)

            25 ->
                ScarBannerContainer.a(target as ScarBannerContainer)


            26 ->
                `BaseFullscreenAd$play$2`.c(target as BaseFullscreenAd)


            27 ->
                `NativeAd$adPlayCallback$1`.f(target as NativeAd)


            else ->
                OMInjector.a(target as OMInjector)

        }
    }



}

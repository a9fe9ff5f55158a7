/*
 * Runs one of several deferred tasks picked by type, casting self, first and second at run time to
 * what each branch needs. Type 1 finishes a worker: it waits for the worker's boolean result,
 * drops the worker from the processor if it is still the registered instance, and notifies each
 * execution listener. Type 3 handles an ad impression in a fixed order: the campaign report, the
 * saved counters, and optional revenue through a reflected event method, a stored bundle or
 * analytics. It then tracks the impression, logs a summary line and records it in the session. The
 * other types forward to a listener or a static method.
 */
package app.adapter

import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.widget.ImageView

import app.future.FutureCompleter
import logging.LogHelper
import logging.LogUtils
import kotlin.math.roundToLong
import app.spec.WorkSpecs
import app.work.ExecutionListener
import app.work.WorkProcessor
import app.work.WorkerRunner
import app.worklog.WorkLogger

import com.velvovik.internal.content.ScreenAdController
import com.velvovik.internal.services.ServiceRegistry
import com.inmobi.media.Ob
import com.inmobi.media.Sb
import com.inmobi.media.i2_2
import com.inmobi.media.yd
import com.ironsource.el
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.yandex.mobile.ads.impl.h02

import java.util.Locale
import java.util.concurrent.ExecutionException

import org.json.JSONObject

class EventRunner(
    @JvmField val self: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // first holds the window index and period id as a Pair; they go to onFormatChanged
                // together with the MediaData from second.
                val a = first as Pair<Int, app.source.Source.PeriodId>
                (self as SourceList.ForwardingListener).outer.eventListener.onFormatChanged(
                    a.first, a.second, second as app.source.MediaData
                )
            }
            1 -> {
                val processor = self as WorkProcessor
                val work = first as FutureCompleter.CompleterFuture
                val worker = second as WorkerRunner

                // Starts as true, so if get throws InterruptedException or ExecutionException the
                // worker is still reported with reschedule = true.
                var executed = true
                try {
                    // get blocks this thread until the delegate future completes.
                    executed = work.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }

                // The lookup, the removal and the listener calls all happen under processor.lock,
                // so no other holder of that lock runs between them.
                synchronized(processor.lock) {
                    val id = WorkSpecs.idOf(worker.workSpec)
                    val workSpecId = id.workSpecId
                    // This is an identity check: the entry is removed only if it is still this
                    // exact worker, and a runner stored later under the same id stays in place.
                    if (processor.findWorker(workSpecId) === worker) {
                        processor.removeWorker(workSpecId)
                    }
                    WorkLogger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + ' ' + workSpecId + " executed; reschedule = " + executed
                    )
                    // Each listener receives the same id and result, in list order, while the lock
                    // is still held.
                    processor.listeners.forEach {
                        (it as ExecutionListener).onExecuted(id, executed)
                    }
                }
            }
            2 -> {
                com.applovin.impl.adview.a_2.m(self as com.applovin.impl.adview.a_2, first as String, second as String)
            }
            3 -> {
                // The campaign id is read from the IntRef when the task runs, so a value set after
                // scheduling is the one used.
                val campaignId = (self as kotlin.jvm.internal.Ref.IntRef).element
                val content = first as ScreenAdController
                // Campaign id 0 skips the EventReport. Otherwise it runs synchronously on this
                // thread.
                if (campaignId != 0) {
                    com.velvovik.internal.services.EventReport(
                        campaignId, content.casId, null, content.network.id, content.format, null
                    ).run()
                }
                // Without an application context the counters are not saved. A failure while
                // saving is only logged, so the rest of the impression handling still runs.
                val context = ServiceRegistry.activityTracker.app
                if (context != null)
                    try {
                        val prefs = context.getSharedPreferences("com.cleversolutions.ads.file", 0)
                        val edit = prefs.edit()
                        // Writes the registry's impression count and total cpm as they stand;
                        // nothing in this branch increments them.
                        edit.putInt("prefs_impression_depth", ServiceRegistry.impressionCount)
                        edit.putLong("prefs_impression_revenue", ServiceRegistry.totalCpm)
                        edit.apply()
                    } catch (e: Throwable) {
                        LogUtils.logFailure(": ", 6, "Service: Edit CAS Prefs failed", e)
                    }

                // This config supplies both the flags and the revenueBundle used below.
                val service = content.manager.config
                val format = content.format
                // Revenue reporting is skipped when revenuePrecision is 0 or the source id network.id is 31.
                if (content.revenuePrecision != 0 && content.network.id != 31) {
                    // Tenjin is optional and only reached through reflection
                    if ((service.flags and 0x1000) == 0x1000) ServiceRegistry.tenjin?.let { tenjin ->
                        val proxy = tenjin.proxy ?: run {

                            // When no proxy exists yet, it is built from the SDK class. If the
                            // class is absent, ServiceRegistry.tenjin is cleared so later impressions skip this
                            // block entirely.
                            val sdk = com.velvovik.internal.bidding.source.BidJsonHelper.loadClassOrNull("com.tenjin.android.TenjinSDK")
                            if (sdk == null) {
                                if (ServiceRegistry.debugMode) Log.println(Log.DEBUG, "CAS.AI", "Tenjin Service: SDK Not included")
                                ServiceRegistry.tenjin = null
                            }
                            // A null result from createProxy ends the Tenjin step without sending anything.
                            tenjin.createProxy(sdk) ?: return@let
                        }
                        // Nothing is sent when eventMethod is null; otherwise the proxy found or
                        // built above is the receiver.
                        tenjin.eventMethod?.let {
                            // revenuePrecision 1 is reported as bid, and any other value reaching here is
                            // reported as floor.
                            val precision = when (content.revenuePrecision) {
                                0 -> "undisclosed"
                                1 -> "bid"
                                else -> "floor"
                            }
                            // Any throwable from building the JSON or from the reflective call is
                            // logged and swallowed, so the revenue steps below still run.
                            try {
                                // A null creativeId is stored as JSONObject.NULL so the key is
                                // still present, and the format label is lowercased with
                                // Locale.ROOT so it does not vary with the device language.
                                val obj = JSONObject().put("ad_unit_id", content.unitId)
                                    .put("creative_id", content.creativeId ?: JSONObject.NULL)
                                    .put("network_name", content.networkName())
                                    .put("revenue", content.cpm)
                                    .put("revenue_precision", precision)
                                    .put("format", format.label.lowercase(Locale.ROOT))
                                    .put(

                                        "ad_revenue_currency",
                                        "USD"
                                    )
                                // The JSON object is the only argument passed to eventMethod on the
                                // proxy.
                                it.invoke(proxy, obj)
                                // This debug line is written only after invoke returns without
                                // throwing.
                                if (ServiceRegistry.debugMode) Log.v("CAS.AI", "Tenjin Service: Impression event")
                            } catch (e: Throwable) {
                                LogUtils.logFailure(": ", 6, "Tenjin Service: Impression event failed", e)
                            }
                        }
                    }

                    // The steps below need bit 0x80 or 0x100. Flags 0x480 set 0x80 and 0x400, so
                    // revenue goes to the bundle, while 0x100 alone sends it to logAdImpression
                    // with isPaidReward true.
                    val priceTier = service.flags
                    val isPaidInter = (priceTier and 0x80) == 0x80
                    val isPaidReward = (priceTier and 0x100) == 0x100
                    if (isPaidInter || isPaidReward) {
                        // Bit 0x400 sends revenue into the stored bundle instead of to
                        // logAdImpression. Bit 0x800 does the same, but only for formats where
                        // format.isFullscreen() holds.
                        if ((priceTier and 0x400) == 0x400 || ((priceTier and 0x800) == 0x800 && format.isFullscreen())) {

                            val revenue = content.cpm / 1000.0
                            if (revenue > 0.0) {
                                // cpm is scaled by 10^6 relative to the revenue: cpm = 2.5 gives
                                // revenue 0.0025 and adds 2500 to service.revenueBundle. Zero or negative
                                // revenue never changes the bundle.
                                service.revenueBundle += (content.cpm * 1000.0).roundToLong()

                                // The updated bundle is saved after each increment, in the same
                                // preferences file as the counters above.
                                val bundleContext = ServiceRegistry.activityTracker.app
                                if (bundleContext != null) {
                                    try {
                                        val prefs =
                                            bundleContext.getSharedPreferences("com.cleversolutions.ads.file", 0)
                                        prefs.edit().run {
                                            putLong("impression_revenue_bundle", service.revenueBundle)
                                            apply()
                                        }
                                    } catch (e: Throwable) {
                                        LogUtils.logFailure(": ", 6, "Service: Edit CAS Prefs failed", e)
                                    }
                                }
                                if (ServiceRegistry.debugMode) {
                                    Log.println(
                                        Log.DEBUG,
                                        "CAS.AI",
                                        "Analytics service: Impression added to bundle"
                                    )
                                }
                            }
                        } else {
                            // Nothing is logged when analytics is null. Revenue is passed as cpm /
                            // 1000, and the reward flag comes before the interstitial flag in the
                            // argument list.
                            ServiceRegistry.analytics?.logAdImpression(
                                content.networkName(), format.label, content.unitId, content.cpm / 1000.0, service.network, isPaidReward, isPaidInter
                            )
                        }
                    }
                }

                // Tracking runs for each impression, whatever the revenue checks above decided.
                val profit = content.manager.eventTracker
                // second must be an AdCore; the same object goes to track here and to
                // recordImpression at the end.
                val core = second as com.velvovik.mediation.core.AdCore
                profit.track(3, format, core)
                // With cpm 2.5 and revenuePrecision 1, the value part reads " | Value = $"
                // followed by 0.0025 in the registry's price format. The country part is added
                // only when device.country is non-null.
                LogHelper.print(
                    StringBuilder(format.label)
                        .append(" Ad Impression ")
                        .append(content.networkName())
                        .let {
                            // The value is shown only when positive. Its marker follows revenuePrecision: 1 "=",
                            // 2 ">", 3 "~", anything else "?".
                            if (content.cpm / 1000.0 > 0.0) it.append(" | Value ")
                                .append(when (content.revenuePrecision) {
                                    1 -> "="
                                    2 -> ">"
                                    3 -> "~"
                                    else -> "?"
                                })
                                .append(" ").append('$').append(ServiceRegistry.priceFormat.format(content.cpm / 1000.0))
                            else it
                        }
                        .let { if (content.creativeId.isNullOrEmpty()) it else it.append(" | CreativeId: ").append(content.creativeId) }
                        .append(" | UnitId: ").append(content.unitId)
                        .let { it.append(ServiceRegistry.device.country?.let { country -> " | Country: $country" } ?: "") }
                        .append(" | CAS: 4.0.2").append(" | API: ").append(Build.VERSION.SDK_INT)
                        .append(" | Device: ").append(Build.MANUFACTURER).append(" "),
                    Build.MODEL, 4, "CAS.AI"
                )

                // This runs after the impression log line, with the same core that was passed to
                // profit.track.
                ServiceRegistry.sessionState.recordImpression(core)
            }
            4 -> {
                // Types 4 to 8 pass the fields, cast in order, to a static method; a field of any
                // other type fails with ClassCastException.
                Ob.c(self as String, first as MutableMap<*, *>, second as Sb)
            }
            5 -> {
                i2_2.a(self as i2_2, first as ViewGroup, second as yd)
            }
            6 -> {
                el.q(self as LevelPlayAdInfo, first as LevelPlayAdError, second as el)
            }
            7 -> {
                SdkProperties.a(
                    self as IUnityAdsInitializationListener,
                    first as UnityAds.UnityAdsInitializationError,
                    second as String
                )
            }
            8 -> {
                `BaseAdLoader$assetDownloadListener$1`.b(
                    self as BaseAdLoader, first as DownloadRequest,
                    second as AssetDownloadListener.DownloadError
                )
            }
            else -> {
                // Any type of 9 or above reaches this call.
                h02.b(
                    self as h02,
                    first as RectF,
                    second as ImageView
                )
            }
        }
    }
}

/*
 * Runs one of eight deferred calls picked by type, casting self, first, second and third at run
 * time. Types 0 and 1 deliver a load-started event with a window index and period id. Type 3
 * builds a banner view through an ad core and reports success or failure to the wrapper's
 * listener. The remaining types hand the four fields to static methods.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Pair

import app.lang.InitCallback
import logging.LogHelper
import networks.NetworkNames

import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.u2_2
import com.velvovik.mediation.core.setListener
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`

import io.appmetrica.analytics.impl.G0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.File

class TaskRunner(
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
                (self as SourceList.ForwardingListener).outer.eventListener.onLoadStarted(
                    a.first, a.second, second as app.source.LoadInfo, third as app.source.MediaData
                )
            }
            1 -> {
                // The window index and period id come from the dispatcher when the task runs, and
                // the event goes to the listener in first, not to the dispatcher.
                val dispatcher = self as app.source.SourceEventListener.Dispatcher
                val windowIndex = dispatcher.windowIndex
                (first as app.source.SourceEventListener).onLoadStarted(
                    windowIndex, dispatcher.periodId, second as app.source.LoadInfo, third as app.source.MediaData
                )
            }
            2 -> {
                // Types 2, 4, 5 and 6, and any type of 7 or above, pass the four fields, cast in
                // order, to a static method and add no handling of their own.
                com.applovin.impl.mediation.g_2.c(
                    self as com.applovin.impl.mediation.g_2, first as MaxAdapter.OnCompletionListener,
                    second as MaxAdapterInitializationParameters, third as Activity
                )
            }
            3 -> {
                // core may be null; core!! then throws inside the try, so a null core is handled
                // by the catch and named "null" in the log.
                val core = self as com.velvovik.mediation.core.AdCore?
                val wrapper = first as com.velvovik.adapters.applovin.wrapper.AppLovinBannerBridge
                val request = second as com.velvovik.mediation.core.MediationRequest
                val extras = third as Bundle?
                try {
                    core!!.setListener(wrapper)
                    // A core that is not a NativeAdView fails this cast with ClassCastException,
                    // and the catch handles that too.
                    val view = (core as com.velvovik.mediation.core.NativeAdView).createView(request, wrapper)
                    wrapper.adViewListener.onAdViewAdLoaded(view, extras)
                } catch (e: Throwable) {
                    // On any throwable, the failure is logged with its stack trace, the wrapper's
                    // listener gets INTERNAL_ERROR, and a non-null core is destroyed.
                    val trace = ": " + Log.getStackTraceString(e)
                    // sourceId 32 uses the core's own sourceName; any other id is looked up
                    // through NetworkNames.
                    val source = if (core == null) "null"
                    else if (core.sourceId == 32) core.sourceName
                    else NetworkNames.getName(core.sourceId)
                    LogHelper.print(
                        StringBuilder().append(wrapper.logTag).append(" > ").append(source)
                            .append(": Create ad view failed"),
                        trace, 6, "CAS.AI"
                    )
                    wrapper.adViewListener.onAdViewAdLoadFailed(MaxAdapterError.INTERNAL_ERROR)
                    core?.destroy()
                }
            }
            4 -> {
                VungleInitializer.a(
                    self as Context, first as String,
                    second as VungleInitializer, third as InitCallback
                )
            }
            5 -> {
                `BaseAdLoader$assetDownloadListener$1`.a(
                    self as File, first as `BaseAdLoader$assetDownloadListener$1`,
                    second as DownloadRequest, third as BaseAdLoader
                )
            }
            6 -> {
                G0_2.a(
                    self as G0_2, first as String, second as String,
                    third as PluginErrorDetails
                )
            }
            else -> {
                // Type 7 and any higher type reach this call.
                u2_2.a(
                    self as u2_2, first as String, second as String,
                    third as StartCallback
                )
            }
        }
    }
}

package tasks

import ad.dispatch.CallbackRunner
import android.app.Activity
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdManager
import com.velvovik.internal.mediation.AdsInitializer
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.sdk.base.Scheduler
import org.json.JSONObject

/**
 * Initialises a manager in the main process: reads its settings (the cached copy, else
 * res/raw/cas_settings.json), registers its main adapter, loads its full-screen formats and posts
 * the telling of the initializer's listener (CallbackRunner kind 15).
 */
internal class MainProcessStart(
    private val initializer: AdsInitializer,
    private val manager: AdManager,
    private val activity: Activity,
    private val kind: Int
) : Runnable {
    override fun run() {
        ServiceRegistry.start(activity)
        val suffix = BidJsonHelper.getCasSuffix(manager.casId)
        val settings = BidJsonHelper.readCachedRemoteData(activity, suffix)
            ?: BidJsonHelper.loadSettings(activity, suffix)?.also {
                // The app's own settings are always current; a cached copy is only while fresh.
                it.isCached = true
            }
        val adapter = MainAdAdapter(manager, settings ?: RemoteData(JSONObject()))
        ServiceRegistry.adapters[manager.casId] = adapter
        manager.loadAds(activity)
        if (settings == null) adapter.initError = "Settings not found"
        adapter.initListeners = initializer.listener?.let { mutableListOf(it) }
        Scheduler.mainHandler.post(CallbackRunner(adapter, 15))
    }
}

package tasks

import android.app.Activity
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.mediation.AdManager
import com.velvovik.internal.mediation.AdsInitializer
import com.velvovik.internal.mediation.MainAdAdapter
import com.velvovik.internal.mediation.RemoteData
import com.velvovik.internal.services.ServiceRegistry
import errors.InitError
import org.json.JSONObject

/**
 * Initialises a manager in the main process: reads its settings (the cached copy, else
 * res/raw/cas_settings.json), registers its main adapter, loads its full-screen formats and tells
 * the initializer's listener.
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
        ServiceRegistry.adapters[manager.casId] = MainAdAdapter(manager, settings ?: RemoteData(JSONObject()))
        manager.loadAds(activity)
        initializer.listener?.onInitialized(InitError(if (settings == null) "Settings not found" else null, manager))
    }
}

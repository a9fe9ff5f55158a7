package tasks

import android.app.Activity
import ads.AdapterInfo
import com.velvovik.internal.mediation.AdManager
import com.velvovik.internal.mediation.AdsInitializer
import com.velvovik.internal.services.ServiceRegistry
import errors.InitError

/** Initialises a manager in the main process, then tells the initializer's listener. */
internal class MainProcessStart(
    private val initializer: AdsInitializer,
    private val manager: AdManager,
    private val activity: Activity,
    private val kind: Int
) : Runnable {
    override fun run() {
        ServiceRegistry.adapters[manager.casId] = AdapterInfo(manager)
        initializer.listener?.onInitialized(InitError(null, manager))
    }
}

package app.network

import app.rennolor.apps.MainActivity
import appopen.AppOpenShowState
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.mediation.AdManager
import errors.InitError
import holders.ContentHolder
import listeners.InitListener

/**
 * Continues the app's start once the mediation is initialised: through the app-open ad, which is
 * loaded now and shown when ready; its close, or a failure to load or show it, continues. Without
 * a manager or its app-open ad the start continues at once.
 */
class AdsInitListener(private val activity: MainActivity, private val continuation: () -> Unit) : InitListener {
    override fun onInitialized(result: InitError) {
        val manager = result.manager as? AdManager
        val appOpen = manager?.appOpen
        if (result.error != null || appOpen == null) {
            continuation()
            return
        }
        val content = appOpen.content as ScreenContent
        content.showCallback = AppOpenShowState(activity, continuation)
        content.contentHolder = ContentHolder(activity, manager) { continuation() }
        appOpen.performLoad(activity)
    }
}

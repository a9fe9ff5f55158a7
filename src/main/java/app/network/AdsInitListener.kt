package app.network

import app.rennolor.apps.MainActivity
import errors.InitError
import listeners.InitListener

/** Continues the app's start once the mediation is initialised. */
class AdsInitListener(private val activity: MainActivity, private val continuation: () -> Unit) : InitListener {
    override fun onInitialized(result: InitError) {
        continuation()
    }
}

package holders

import com.velvovik.internal.mediation.AdManager
import app.rennolor.apps.MainActivity

/** The start-up page waiting for the app-open ad: its activity, the manager and what to do when it fails. */
class ContentHolder(val activity: MainActivity, val content: AdManager, val onFailed: () -> Unit)

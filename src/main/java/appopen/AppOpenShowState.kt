package appopen

import adapi.AdShowTarget
import android.app.Activity

/** The app-open ad shown at start: its activity, and how the app continues once it is gone. */
class AppOpenShowState(val activity: Activity, val onContinue: () -> Unit) : AdShowTarget

package appopen

import adapi.AdShowTarget
import android.app.Activity

/** A full-screen ad's show: its activity, and how the app continues once it is gone. */
open class AppOpenShowState(val activity: Activity, val onContinue: () -> Unit) : AdShowTarget

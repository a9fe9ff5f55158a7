package ads

import android.app.Activity

/**
 * The SDK's manager of one app id, as the app holds it. A manager with no mediation behind it (a
 * placeholder) shows nothing and never has an app-open ad ready.
 */
interface Ad {
    fun getManagerId(): String

    /** Told when another activity of the app comes to the front. */
    fun onActivityChanged(activity: Activity) {}

    /** Shows an interstitial ad over the activity. */
    fun showAd(activity: Activity) {}

    /** Whether an app-open ad is loaded and may be shown. */
    fun isAppOpenReady(): Boolean = false
}

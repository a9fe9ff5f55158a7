package ads

import android.app.Activity

/** The SDK's manager of one app id, as the app holds it. */
interface Ad {
    val managerId: String

    /** Shows an interstitial ad over the activity. */
    fun showAd(activity: Activity)

    /** Whether an app-open ad is loaded and may be shown. */
    fun isAppOpenReady(): Boolean
}

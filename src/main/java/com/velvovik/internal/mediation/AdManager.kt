package com.velvovik.internal.mediation

import ads.Ad
import android.app.Activity

/** The SDK's manager of one app id: what the app keeps after initialising the mediation. */
class AdManager(val casId: String, val formatType: Int) : Ad {
    override val managerId get() = casId

    override fun showAd(activity: Activity) {
    }
}

/** The manager handed out where no mediation runs: a second process, or no app id. */
class PlaceholderManager(override val managerId: String) : Ad {
    override fun showAd(activity: Activity) {
    }
}

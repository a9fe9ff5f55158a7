package app.viewmodel

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.rennolor.apps.MainActivity
import app.ui.widgets.showActivity
import ralvatra.rennolor.apps.model.Data

/** The config last fetched from the server, or read back from preferences. */
object AdsState {
    var data: Data? = null

    fun colorOf(value: Long) = Color(value)

    fun color(value: Long) = colorOf(value)

    /** A page's ad slot, from lowered code. */
    fun adsContent(activity: MainActivity, composer: Composer, changed: Int) = showActivity(activity, composer, changed)
}

package app.viewmodel

import androidx.compose.ui.graphics.Color
import ralvatra.rennolor.apps.model.Data

/** The config last fetched from the server, or read back from preferences. */
object AdsState {
    var data: Data? = null

    fun colorOf(value: Long) = Color(value)

    fun color(value: Long) = colorOf(value)
}

package app.viewmodel

import ralvatra.rennolor.apps.model.Data

/** The config last fetched from the server, or read back from preferences. */
object AdsState {
    var data: Data? = null
}

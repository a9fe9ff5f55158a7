package app.worklog

import android.util.Log

/** The log of the app's background work. */
class WorkLogger private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLogger()

        fun get() = instance
    }
}

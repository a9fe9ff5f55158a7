/*
 * Log tag and a one-hour timeout of 3,600,000 milliseconds for the unfinished-work listener.
 */
package app.work

import java.util.concurrent.TimeUnit
import androidx.work.Logger.tagWithPrefix

object UnfinishedWorkConfig {
    @JvmField
    val TAG = tagWithPrefix("UnfinishedWorkListener")

    @JvmField
    val TIMEOUT_MILLIS = TimeUnit.HOURS.toMillis(1)
}

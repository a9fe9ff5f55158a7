/*
 * Logs message followed directly by detail, with no separator, under tag.
 */
package helpers

import android.util.Log

object LogTagUtils {
    fun log(priority: Int, message: String, detail: String, tag: String) {
        Log.println(priority, tag, message + detail)
    }
}

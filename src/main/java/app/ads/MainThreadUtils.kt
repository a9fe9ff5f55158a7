/*
 * Shares one Handler bound to the main looper and checks whether the calling thread is the main
 * thread.
 */
package app.ads

import android.os.Handler
import android.os.Looper

object MainThreadUtils {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean {
        val thread = Thread.currentThread()
        val mainThread = Looper.getMainLooper().thread
        return thread == mainThread
    }
}

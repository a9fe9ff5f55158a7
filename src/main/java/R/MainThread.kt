package R

import android.os.Looper

object MainThread {
    // Id of the main thread, or -1 when it can't be read.
    @JvmField
    val id: Long = try {
        // Any exception here yields -1 instead of failing object initialization.
        Looper.getMainLooper().thread.id
    } catch (e: Exception) {
        -1L
    }
}

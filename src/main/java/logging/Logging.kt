package logging

import android.util.Log

/** The SDK's log lines: a message, and an error described as prefix + error. */
object LogUtils {
    fun printError(prefix: String, priority: Int, message: String, error: Throwable) {
        Log.println(priority, "CAS.AI", message + ErrorFormat.describe(prefix, error))
    }
}

object ErrorFormat {
    fun describe(prefix: String, error: Throwable) = prefix + error
}

object LogHelper {
    fun printBuilder(message: StringBuilder, detail: String, priority: Int, tag: String) {
        Log.println(priority, tag, message.append(detail).toString())
    }
}

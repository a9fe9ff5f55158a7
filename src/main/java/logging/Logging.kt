package logging

import android.util.Log

/** The SDK's log lines: a message, and an error described as prefix + error. */
object LogUtils {
    fun printError(prefix: String, priority: Int, message: String, error: Throwable) {
        Log.println(priority, "CAS.AI", message + ErrorFormat.describe(prefix, error))
    }

    fun log(prefix: String, priority: Int, message: String, error: Throwable) = printError(prefix, priority, message, error)

    fun println(priority: Int, message: String, detail: String, tag: String) = helpers.LogTagUtils.log(priority, message, detail, tag)

    fun logFailure(prefix: String, priority: Int, message: String, error: Throwable) = printError(prefix, priority, message, error)
}

object ErrorFormat {
    fun describe(prefix: String, error: Throwable) = prefix + error
}

object LogHelper {
    fun printBuilder(message: StringBuilder, detail: String, priority: Int, tag: String) {
        Log.println(priority, tag, message.append(detail).toString())
    }

    fun print(message: StringBuilder, detail: String, priority: Int, tag: String) = printBuilder(message, detail, priority, tag)

    /** A warning of a value its code does not know: message + value. */
    fun logValue(value: Int, message: String, tag: String) = helpers.LogTagUtils.log(Log.WARN, message, value.toString(), tag)
}

/** The exchange's error log line: message + the error's message, under the exchange's tag. */
object ExceptionLogger {
    fun logWithMessage(error: Throwable, message: StringBuilder, tag: String) =
        com.velvovik.adapters.exchange.ExchangeLog.logError(tag, message.append(error.message).toString())
}

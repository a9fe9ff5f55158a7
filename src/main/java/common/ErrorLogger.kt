package common

import com.velvovik.adapters.exchange.ExchangeLog

/** Logs an error with its cause, as the exchange renderer's log does. */
object ErrorLogger {
    fun logError(error: Throwable, message: String, tag: String) = ExchangeLog.logErrorWithCause(tag, message, error)
}

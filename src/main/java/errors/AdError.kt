package errors

/**
 * The SDK's ad error: a code and an optional message. Codes that callers test for: 1 no
 * connection, 2 no fill, 6 not ready, 7 invalid adapter, 8 timeout (the request stays open),
 * 9 not initialized (retried), 10 configuration, 11 interval not passed, 12 another ad on screen,
 * 13 no activity or app paused.
 */
open class AdError(@JvmField val code: Int, message: String?) {

    @JvmField
    val message: String = message ?: describe(code)

    fun describe(): String = message

    override fun toString(): String = "$message ($code)"

    companion object {
        fun describe(code: Int): String = when (code) {
            1 -> "No internet connection detected"
            2 -> "No Fill"
            5 -> "Ad expired"
            6 -> "Ad are not ready"
            7 -> "Invalid adapter"
            8 -> "Timeout"
            9 -> "Not initialized"
            10 -> "Configuration error"
            11 -> "Reached the limit of the interval between ads"
            12 -> "Another ad is already displayed on the screen"
            13 -> "Application is not in the foreground"
            else -> "Internal error"
        }

        @JvmField val INTERNAL_ERROR = AdError(0, null)
        @JvmField val NO_CONNECTION = AdError(1, null)
        @JvmField val NO_FILL = AdError(2, null)
        @JvmField val EXPIRED = AdError(5, null)
        @JvmField val NOT_READY = AdError(6, null)
        @JvmField val INVALID = AdError(7, null)
        @JvmField val TIMEOUT = AdError(8, null)
        @JvmField val NotInitialized = AdError(9, null)
        @JvmField val SIMULTANEOUS_LOAD = AdError(12, null)
        @JvmField val INVALID_STATE = AdError(0, "Invalid state")
        val InternalInconsistency get() = INVALID_STATE
        val NETWORK_ERROR get() = NO_CONNECTION
        val NotConnectedNetwork get() = NO_CONNECTION
        val NoContent get() = NO_FILL
        val NotReady get() = NOT_READY
        val notInitialized get() = NotInitialized

        // The same constants under the names the mediation helpers use
        val c get() = NO_FILL
        val d get() = TIMEOUT
        val e get() = NO_CONNECTION
        val f = AdError(11, null)
        val g get() = NotInitialized
        val h get() = NOT_READY
        val i get() = EXPIRED
    }
}

package helpers

/** Joins a prefix and a value, or parts, into one string for a log line. */
object StringHelper {
    fun withPrefix(prefix: String, value: Any?): String = prefix + value

    fun describeError(prefix: String, error: Throwable) = withPrefix(prefix, error)

    fun join(prefix: String, value: Any?) = withPrefix(prefix, value)

    fun describe(prefix: String, error: Throwable) = withPrefix(prefix, error)

    fun concat(vararg parts: String?) = parts.joinToString("")

    @JvmStatic
    fun concat(prefix: String, value: Any?) = withPrefix(prefix, value)
}

object LogFormatter {
    fun log(message: StringBuilder, detail: String, priority: Int, tag: String) =
        logging.LogHelper.printBuilder(message, detail, priority, tag)
}

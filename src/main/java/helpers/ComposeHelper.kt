package helpers

object ComposeHelper {
    fun withPrefix(prefix: String, value: Any?): String = prefix + value
}

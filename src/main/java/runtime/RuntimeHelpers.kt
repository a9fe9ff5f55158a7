package runtime

/** Throws from outside the caller's body, keeping the caller small. */
object RuntimeHelpers {
    fun throwIndexOutOfBoundsException(message: String): Nothing = throw IndexOutOfBoundsException(message)
}

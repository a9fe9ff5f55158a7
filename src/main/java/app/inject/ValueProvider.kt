package app.inject

/** Gives a value when asked. */
fun interface ValueProvider {
    fun get(): Any?
}

package values

/** Gives the value stored under a name, null when there is none. */
interface NamedValueProvider {
    fun get(name: String): Any?
}

package R

/**
 * One shared zero-size map whose key and value arrays are empty.
 */
object EmptyStore {
    // Shared map without any entries.
    @JvmField
    val EMPTY = SortedLongMap(0, LongArray(0), arrayOfNulls<Any>(0))
}

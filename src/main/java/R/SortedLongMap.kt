package R

/**
 * A map from long keys, held in ascending order, to values: the first [size] entries of [keys] and
 * [values].
 */
class SortedLongMap(private val size: Int, private val keys: LongArray, private val values: Array<Any?>)

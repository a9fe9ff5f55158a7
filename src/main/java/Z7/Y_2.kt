package Z7

/** The callback that the merged success listener (MultiCallback) hands its result to: a function of it. */
typealias Y_2 = (Any?) -> Unit

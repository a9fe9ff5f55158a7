package inject

/** javax.inject's provider of a value, as the merged holder names it. */
typealias Provider = javax.inject.Provider<Any?>

package app.function

/** A function of one value. */
typealias Transform = java.util.function.Function<Any?, Any?>

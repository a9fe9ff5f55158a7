package util

/** The weak holder, as files of this package import it. */
typealias WeakHolder = refs.WeakHolder<Any?>

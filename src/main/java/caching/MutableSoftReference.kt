package caching

import java.lang.ref.SoftReference

/** kotlinx.serialization's replaceable soft reference (internal to that library). */
class MutableSoftReference<T> {
    @JvmField
    @Volatile
    var reference: SoftReference<T> = SoftReference(null)
}

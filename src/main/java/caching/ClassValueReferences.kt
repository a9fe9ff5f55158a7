package caching

/** kotlinx.serialization's soft reference per class (internal to that library). */
class ClassValueReferences<T> : ClassValue<MutableSoftReference<T>>() {
    override fun computeValue(type: Class<*>): MutableSoftReference<T> = MutableSoftReference()
}

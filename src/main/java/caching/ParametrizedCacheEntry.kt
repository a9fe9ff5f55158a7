package caching

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/** kotlinx.serialization's serializers of one class by type arguments (internal to that library). */
class ParametrizedCacheEntry<T> {
    val serializers = ConcurrentHashMap<List<KTypeWrapper>, Result<KSerializer<T>?>>()
}

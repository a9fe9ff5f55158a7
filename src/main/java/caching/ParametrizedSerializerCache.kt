package caching

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/** kotlinx.serialization's cache of serializers by class and type arguments (internal to that library). */
interface ParametrizedSerializerCache {
    fun get(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?>
}

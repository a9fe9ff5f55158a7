package caching

import kotlin.reflect.KType

/** kotlinx.serialization's key of a type argument, equal when the types are (internal to that library). */
data class KTypeWrapper(val origin: KType)

package serialization

typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>

package Q7

typealias c_2<T> = kotlinx.serialization.DeserializationStrategy<T>
typealias k_2 = kotlinx.serialization.SerializationException

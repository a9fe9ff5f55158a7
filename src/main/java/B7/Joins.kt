package B7

typealias c_2<T> = kotlin.reflect.KClass<T & Any>

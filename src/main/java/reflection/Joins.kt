package reflection

/** Gson's constructor of objects of a type. */
typealias ObjectFactory = com.google.gson.internal.ObjectConstructor<Any>

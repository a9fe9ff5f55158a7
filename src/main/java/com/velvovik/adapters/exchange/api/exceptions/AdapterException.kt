package com.velvovik.adapters.exchange.api.exceptions

/** An adapter could not do what was asked of it. */
open class AdapterException(message: String) : Exception(message)

/** An adapter could not load an ad. */
class AdapterLoadException(message: String) : AdapterException(message)

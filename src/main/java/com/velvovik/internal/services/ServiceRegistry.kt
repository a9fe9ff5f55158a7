package com.velvovik.internal.services

import ads.AdapterInfo

/** The SDK's services: the app ids initialised so far, and the logging switch. */
object ServiceRegistry {
    var enableLogging = true
    val adapters = HashMap<String, AdapterInfo>()

    fun findAdapter(casId: String): AdapterInfo? = adapters[casId]
}

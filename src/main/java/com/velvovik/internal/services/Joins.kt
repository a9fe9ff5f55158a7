package com.velvovik.internal.services

/** The SDK's services, as the app's runners name them. */
typealias n_2 = ServiceRegistry
typealias k_2 = DeviceInfo

/** An event of the SDK, as the impression runner names it. */
typealias w_2 = EventReport

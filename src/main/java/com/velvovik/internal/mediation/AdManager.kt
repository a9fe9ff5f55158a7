package com.velvovik.internal.mediation

/** The SDK's manager of one app id: what the app keeps after initialising the mediation. */
class AdManager(val casId: String, val formatType: Int)

package com.velvovik.mediation.core

/** The ad and the request, as the mediation helpers name them. */
typealias b_2 = AdCore
typealias j_2 = com.velvovik.internal.content.AdRequestBase

/** A full-screen request as the Mintegral ads name it. */
typealias LoadableRequest = FullscreenRequest

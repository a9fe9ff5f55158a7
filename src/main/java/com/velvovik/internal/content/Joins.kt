package com.velvovik.internal.content

/** The request, as the mediation helpers name it. */
typealias d_2 = AdRequestBase

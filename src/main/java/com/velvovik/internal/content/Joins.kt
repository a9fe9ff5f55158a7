package com.velvovik.internal.content

/** The request, as the mediation helpers name it. */
typealias d_2 = AdRequestBase

/** A network adapter's initialisation, as the app's runners name it. */
typealias h_2 = AdapterInitializer

/** A failure with its cause, as the app's runners name it. */
typealias e_2 = ExceptionAdError

/** The ad content under the name the merged runner uses. */
typealias l_2 = AbstractAdContent

/** An impression's parts, as the impression runner names them. */
typealias c_2 = ScreenAdController

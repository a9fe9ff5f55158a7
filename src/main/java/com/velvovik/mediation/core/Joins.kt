package com.velvovik.mediation.core

/** The ad and the request, as the mediation helpers name them. */
typealias b_2 = AdCore
typealias j_2 = com.velvovik.internal.content.AdRequestBase

/** The request a LevelPlay full-screen ad loads for, and the ad as it is loaded. */
typealias LoadRequest = FullscreenRequest
typealias LoadableAd = AdCore

/** The ad, as the app's runners name it. */
typealias a_2 = AdCore

/** A full-screen request as the Mintegral ads name it. */
typealias LoadableRequest = FullscreenRequest


/** The view ad and the banner request, as the app's runners name them. */
typealias m_2 = NativeAdView
typealias n_2 = MediationRequest

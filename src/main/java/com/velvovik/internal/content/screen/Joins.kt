package com.velvovik.internal.content.screen

/** A full-screen ad, as the app's runners name it. */
typealias e_2 = ScreenAd

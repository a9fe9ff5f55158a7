package adsettings

/** The SDK's settings, as files of this package import them. */
typealias AdsSettings = ads.AdsSettings

package adsdk

/** The SDK's names, as files of this package import them. */
typealias LogSettings = cas.LogSettings
typealias AdBannerView = sdkcore.BannerView

package settings

/** The SDK's global settings, as files of this package import them. */
typealias LogSettings = cas.LogSettings

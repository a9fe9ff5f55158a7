package config

import ads.AdsSettings

/** Where the SDK's settings are read from. */
object GlobalConfig {
    val settings get() = AdsSettings.instance
}

/** A request that holds settings by key. */
interface SettingsHolder

package manager

/** The SDK's manager of one app id, as files of this package name it. */
typealias ManagerListener = ads.Ad

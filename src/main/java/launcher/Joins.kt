package launcher

/** The mediation helpers that start activities, as files of this package import them. */
typealias ActivityLauncher = app.ads.MediationHelper

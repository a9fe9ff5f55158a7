package b7

/** The string helpers, as files of this package import them. */
typealias ComposeHelper = helpers.ComposeHelper

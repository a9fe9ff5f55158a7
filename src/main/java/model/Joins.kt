package model

/** Other names of the SDK's types, as files of this package import them. */
typealias AdError = errors.AdError

package adapi

/** Other names of the SDK's types, as files of this package import them. */
typealias AdError2 = errors.AdError
typealias AdSize2 = ads.AdSize

package adsize

/** Other names of the SDK's types, as files of this package import them. */
typealias AdSize2 = ads.AdSize

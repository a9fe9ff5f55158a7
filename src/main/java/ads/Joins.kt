package ads

/** Other names of the SDK's types, as files of this package import them. */
typealias AdError = errors.AdError
typealias AdError2 = errors.AdError
typealias AdSize2 = AdSize
typealias AdManager = com.velvovik.internal.mediation.AdManager

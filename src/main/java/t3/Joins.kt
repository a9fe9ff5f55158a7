package t3

/** The SDK's ad error, as the mediation helpers name it. */
typealias b_2 = errors.AdError

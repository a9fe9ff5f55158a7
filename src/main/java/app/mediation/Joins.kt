package app.mediation

/** The network names, as the app's runners import them. */
typealias NetworkNames = networks.NetworkNames

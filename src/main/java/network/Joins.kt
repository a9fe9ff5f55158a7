package network

/** The network names, as files of this package import them. */
typealias NetworkNames = networks.NetworkNames
typealias AdNetwork = networks.NetworkNames

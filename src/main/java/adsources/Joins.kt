package adsources

/** The network names, as files of this package import them. */
typealias AdSourceNames = networks.NetworkNames

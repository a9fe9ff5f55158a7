package sources

/** The network names, as files of this package import them. */
typealias SourceNames = networks.NetworkNames
typealias Source = networks.NetworkNames

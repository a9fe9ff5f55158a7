package app.data

/** The cached config, as the mods pages read it. */
typealias DataHolder = app.viewmodel.AdsState

package app.ui.actions

/** Accepts the privacy policy (any kind but 0). */
typealias ActivityAction = app.ui.screens.WallpapersClickHandler

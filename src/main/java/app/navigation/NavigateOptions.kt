package app.navigation

/** Navigation options: kind 2 clears the back stack. */
typealias NavigateOptions = app.ui.screens.NavigationAction

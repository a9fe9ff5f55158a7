package app.ui.parts

import app.viewmodel.AdsState

/** Pieces shared by the pages. */
object ScreenParts {
    fun color(value: Long) = AdsState.colorOf(value)
}

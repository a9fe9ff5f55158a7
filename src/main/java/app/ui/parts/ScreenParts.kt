package app.ui.parts

import androidx.compose.runtime.Composer
import app.rennolor.apps.MainActivity
import app.ui.widgets.horizontalSpace
import app.viewmodel.AdsState

/** Pieces shared by the pages. */
object ScreenParts {
    fun color(value: Long) = AdsState.colorOf(value)

    /** The gap at the foot of a page, above its ad slot. */
    fun footer(activity: MainActivity, composer: Composer, changed: Int) = horizontalSpace(20f, composer, 6)
}

package app.ui.widgets

import androidx.compose.runtime.Composer
import app.rennolor.apps.MainActivity
import app.ui.compose.lowered

// The names under which lowered code calls this package's composables.

fun drawFirstIcon(changed: Int, composer: Composer) = lowered(composer) { FirstIcon() }

fun drawSecondIcon(changed: Int, composer: Composer) = lowered(composer) { SecondIcon() }

fun horizontalSpace(height: Float, composer: Composer, changed: Int) = lowered(composer) { HorizontalSpacer(height) }

/** defaults has a bit (4, 8, 16) for each of enabled, highlight and height left at its default. */
fun textButton(
    text: String, onClick: () -> Unit, enabled: Boolean, highlight: Boolean, height: Float,
    composer: Composer, changed: Int, defaults: Int
) = lowered(composer) {
    TextButton(text, onClick, enabled || defaults and 4 != 0, highlight || defaults and 8 != 0,
        if (defaults and 16 != 0) 50f else height)
}

fun titleBar(activity: MainActivity?, title: String, highlight: Boolean, composer: Composer, changed: Int, defaults: Int) =
    lowered(composer) { TitleBar(activity, title, highlight || defaults and 4 != 0) }

fun showActivity(activity: MainActivity, composer: Composer, changed: Int) = lowered(composer) { ShowActivity(activity) }

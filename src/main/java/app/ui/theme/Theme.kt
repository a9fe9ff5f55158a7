package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.compose.lowered

/** The app's font: the platform's default family. */
val AppFontFamily: FontFamily = FontFamily.Default

object AppFont {
    val family = AppFontFamily
}

/** A text size that keeps its design size whatever the system font scale is. */
@Composable
fun scaledSp(value: Number): TextUnit = (value.toFloat() / LocalDensity.current.fontScale).sp

object TextUnits {
    fun toSp(value: Float, composer: Composer): TextUnit = lowered(composer) { scaledSp(value) }
}

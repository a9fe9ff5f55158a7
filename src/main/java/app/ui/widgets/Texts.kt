/*
 * White text composables sized through scaledSp, so they keep their design size under any system
 * font scale. Each maps its numeric align to a TextAlign through textAlign.
 */
package app.ui.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppFontFamily
import app.ui.theme.scaledSp

/** align is TextAlign's number: 3 Center, 4 Justify, 5 Start. */
private fun textAlign(align: Int) = TextAlign.values()[align - 1]

/**
 * A title at 26 design sp in the black weight, centred unless align says otherwise.
 */
@Composable
fun TitleText(text: String, align: Int = 3) {
    Text(text, Modifier, Color.White, scaledSp(26), fontWeight = FontWeight.Black, fontFamily = AppFontFamily,
        textAlign = textAlign(align))
}

@Composable
fun DescriptionText(text: String, align: Int = 5) {
    // Body text at 16 design sp, start-aligned by default.
    Text(text, Modifier, Color.White, scaledSp(16), fontFamily = AppFontFamily, textAlign = textAlign(align))
}

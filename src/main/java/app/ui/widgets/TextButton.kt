/*
 * Draws a full-width button with rounded corners: a filled box with a green outline holds centered
 * text and calls onClick when tapped. When highlight is true it uses a solid green fill with
 * white, heaviest-weight text. When it is false it uses a light grey fill with green bold text.
 * The border stays green in both cases, and enabled only decides whether taps are accepted.
 */
package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.theme.AppFontFamily
import app.ui.theme.scaledSp

@androidx.compose.runtime.Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    highlight: Boolean = true,
    height: Float = 50f,
) {
    // Clip comes before clickable, so the press ripple stays inside the 10.dp corners. Padding
    // comes last, so it insets only the text and leaves the tap area and the background at the
    // full height.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(if (highlight) Color(0xFF20AE73) else Color(0xFFE0E0E0), RoundedCornerShape(10.dp))
        .then(Modifier.border(1.dp, Color(0xFF20AE73), RoundedCornerShape(10.dp)))
        .clickable(enabled = enabled) {
            onClick()
        }
        .height(height.dp)
        .padding(5.dp), Alignment.Center) {
        Text(
            text = text,
            color = if (highlight) Color(0xFFFFFFFF) else Color(0xFF20AE73),
            textAlign = TextAlign.Center,
            fontSize = scaledSp(20),
            fontWeight = if (highlight) FontWeight.Black else FontWeight.Bold,
            fontFamily = AppFontFamily,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/*
 * Fills the parent with the transparent_100 bitmap and then draws a full-size dark translucent
 * layer on top, so the image shows through dimmed.
 */
package app.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource

import app.rennolor.apps.R

@androidx.compose.runtime.Composable
fun FirstIcon() {
    // Crop scales the bitmap until it covers the whole area and cuts off whatever overflows. The
    // overlay below only sits on top of it when the caller stacks children, as a Box does.
    Image(
        bitmap = ImageBitmap.imageResource(id = R.drawable.transparent_100), null,
        Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Translucent dark overlay drawn over the image
    Spacer(Modifier.fillMaxSize().background(Color(0xB3211B1B), RectangleShape))
}

/*
 * Builds a screen header: a row 65dp tall with an optional close icon, the title and a trailing
 * gap, followed by a 2dp green line across the full width. With highlight on, the icon leads the
 * row and a tap on it finishes the given activity. With highlight off, the title is indented by a
 * plain gap instead.
 */
package app.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp

import app.rennolor.apps.R
import app.rennolor.apps.MainActivity

@androidx.compose.runtime.Composable
fun TitleBar(activity: MainActivity?, title: String, highlight: Boolean = true) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().height(65.dp)) {
            if (highlight) {
                // The icon is the row's full 65dp height. Because of the safe call, a tap does
                // nothing when activity is null.
                Image(
                    ImageBitmap.imageResource(id = R.drawable.cancel_150), null,
                    Modifier
                        .size(65.dp)
                        .clickable { activity?.finish() },
                    contentScale = ContentScale.FillWidth
                )
                // The title then starts 80dp in (65 icon + 15 gap), compared with 30dp when
                // highlight is off.
                VerticalSpacer(15f)
            } else {
                VerticalSpacer(30f)
            }
            TitleText(title, 5)
            // Show spacer
            VerticalSpacer(30f)
        }
        // Divider line under the title row
        Box(Modifier
            .fillMaxWidth()
            .height(2.dp)
            .background(Color(0xFF20AE73), RectangleShape)) {
        }
    }
}

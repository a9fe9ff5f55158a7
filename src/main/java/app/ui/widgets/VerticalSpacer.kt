/*
 * Emits an empty Spacer whose width is the given value in dp, used as a gap between items in a
 * Row.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
fun VerticalSpacer(width: Float) {
    Spacer(Modifier.width(width.dp))
}

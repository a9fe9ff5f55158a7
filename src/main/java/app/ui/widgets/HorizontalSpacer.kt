/*
 * Emits an empty Spacer whose height is the given value in dp, so 20f gives a 20.dp gap.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
fun HorizontalSpacer(height: Float) {
    androidx.compose.foundation.layout.Spacer(
        Modifier.height(height.dp)
    )
}

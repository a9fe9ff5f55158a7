/*
 * Shows a native Android view inside Compose only while activity.isAdsEnabled() returns true,
 * stretched to full width on an opaque white background.
 */
package app.ui.widgets

import android.widget.FrameLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import app.rennolor.apps.MainActivity
import app.ui.screens.ContextFunction

@androidx.compose.runtime.Composable
fun ShowActivity(activity: MainActivity) {
    if (activity.isAdsEnabled()) {
        // The factory runs when the view is created, and its result is cast to FrameLayout, which
        // throws if ContextFunction(1) returns any other view type.
        androidx.compose.ui.viewinterop.AndroidView(
            factory = {
                ContextFunction(1)(it) as FrameLayout
            },
            modifier = Modifier.fillMaxWidth().background(Color(0xFFFFFFFF), RectangleShape)
        )
    }
}

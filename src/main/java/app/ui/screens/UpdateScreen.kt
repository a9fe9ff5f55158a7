/*
 * Draws a vertically centred title, description and button under an ad banner, and hands the
 * button click to UpdateButtonClick. While the screen is composed, a PageTrackingObserver is
 * attached to the current lifecycle. UpdateObserverDisposable removes it again.
 */
package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner

import app.ui.widgets.TitleText
import app.ui.widgets.AdsBanner
import app.ui.widgets.TextButton
import app.ui.widgets.VerticalSpace
import app.ui.widgets.DescriptionText

import app.rennolor.apps.MainActivity
import app.rennolor.apps.R

@Composable
fun UpdateScreen(
    mainActivity: MainActivity,
) {
    // A disabled BackHandler intercepts nothing, so back presses keep their default handling.
    BackHandler(enabled = false) {}

    AdsBanner()

    Column(
        modifier = Modifier.fillMaxSize().padding(30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weighted empty boxes above and below keep the content vertically centred.
        Box(modifier = Modifier.fillMaxWidth().weight(1f))

        TitleText(
            text = stringResource(R.string.home_title),
        )

        VerticalSpace(height = 10)

        DescriptionText(stringResource(R.string.home_desc), 3)

        VerticalSpace(height = 20)

        TextButton(
            text = stringResource(R.string.home_btn),
            onClick = UpdateButtonClick(mainActivity),
        )

        Box(modifier = Modifier.fillMaxWidth().weight(1f))
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner first disposes the old observer's registration and
    // then adds a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = PageTrackingObserver(mainActivity, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        // DisposableEffect needs a DisposableEffectResult as its last expression; dispose undoes
        // the addObserver above.
        UpdateObserverDisposable(lifecycleOwner, observer)
    }
}

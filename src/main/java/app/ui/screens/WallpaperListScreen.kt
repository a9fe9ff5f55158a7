/*
 * Builds the wallpaper list page: ad banner, top bar, a scrolling list with one
 * WallpaperItemContent per AppData.wallpapers entry, and a footer. The list only passes indexes;
 * each row looks up its own wallpaper. A lifecycle observer is registered for the page's lifetime
 * and removed by WallpaperObserverDisposable.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import app.ui.widgets.ShowActivity
import app.ui.widgets.AdsBanner
import app.ui.widgets.TopBar
import app.ui.widgets.FooterSection

import app.rennolor.apps.AppData
import app.rennolor.apps.MainActivity
import app.rennolor.apps.R

@Composable
fun WallpaperListScreen(
    mainActivity: MainActivity,
) {
    AdsBanner()

    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopBar(
            mainActivity = mainActivity,
            title = stringResource(R.string.wallsName),
            isParent = true,
        )

        // weight(1f) gives the list the height left between TopBar and the footer, so the footer
        // stays at the bottom; the 30dp padding sits inside that area.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(30.dp),
        ) {
            // The item count is read from AppData.wallpapers.size at composition, and each row
            // receives only its index.
            items(AppData.wallpapers.size) { index ->
                WallpaperItemContent(
                    mainActivity = mainActivity,
                    index = index,
                )
            }
        }

        FooterSection(mainActivity)

        ShowActivity(mainActivity)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // The wallpapers page reports no page event.
        val observer = LifecycleEventObserver { _, _ -> }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The no-op observer is still added and removed in pairs, keyed on lifecycleOwner.
        WallpaperObserverDisposable(lifecycleOwner, observer)
    }
}

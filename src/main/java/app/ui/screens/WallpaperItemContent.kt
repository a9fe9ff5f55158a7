/*
 * Renders one wallpaper row: an asset preview image with a button laid over its bottom centre. The
 * row's wallpaper is put into a Ref that SaveWallpaperAction reads when the button is clicked.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import kotlin.jvm.internal.Ref

import app.ui.widgets.TextButton

import app.rennolor.apps.AppData
import app.rennolor.apps.MainActivity
import app.rennolor.apps.R
import ralvatra.rennolor.apps.model.AssetsWallpapers

@Composable
fun LazyItemScope.WallpaperItemContent(
    mainActivity: MainActivity,
    index: Int,
) {
    // A fresh Ref is made on each recomposition and shared by the image and the save action.
    val wallpaperRef = Ref.ObjectRef<Any?>()
    // The index comes from the list's item count, so it stays in range only while
    // AppData.wallpapers is not shrunk.
    wallpaperRef.element = AppData.wallpapers[index]

    // size(200.dp) after fillMaxWidth cannot change the fixed width, so the box is full width,
    // 200dp tall, with the bottom padding inside it.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .size(200.dp)
                .padding(bottom = 10.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        AsyncImage(
            model =
                "file:///android_asset/" + (wallpaperRef.element as AssetsWallpapers).pathPrev,
            modifier =
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp)),
            contentDescription = null,
        )
        TextButton(
            text = stringResource(R.string.action_set),
            onClick = SaveWallpaperAction(mainActivity, wallpaperRef),
        )
    }
}

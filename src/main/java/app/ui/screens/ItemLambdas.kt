/*
 * Holds ready-made lazy list item contents as composable lambdas that a LazyListScope can pass to
 * item: an icon beside a title, a block of description text, and fixed vertical gaps.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.widgets.TitleText
import app.ui.widgets.DescriptionText
import app.ui.widgets.horizontalSpace
import app.ui.widgets.verticalSpace

object ItemLambdas {
    /**
     * The row pads 25 dp above and 15 dp below; the image is cropped to fill a 65 dp square with
     * 10 dp rounded corners, then 10 dp separates it from the title.
     */
    val iconTitleItem: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier.fillMaxWidth().padding(top = 25.dp, bottom = 15.dp)) {
            Image(
                painter = painterResource(2131689475),
                contentDescription = null,
                modifier = Modifier.size(65.dp).clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            horizontalSpace(10.dp)
            TitleText(stringResource(2131886335), 5)
        }
    }

    /**
     * Full-width box with 10 dp above and 15 dp below the description.
     */
    val textItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 15.dp)) {
            DescriptionText(stringResource(2131886343))
        }
    }

    /**
     * spacerOne, spacerTwo and spacerThree each add the same 15 dp gap, while spacerLarge adds 30
     * dp.
     */
    val spacerOne: @Composable LazyItemScope.() -> Unit = {
        verticalSpace(15.dp)
    }

    val spacerTwo: @Composable LazyItemScope.() -> Unit = {
        verticalSpace(15.dp)
    }

    val spacerThree: @Composable LazyItemScope.() -> Unit = {
        verticalSpace(15.dp)
    }

    val spacerLarge: @Composable LazyItemScope.() -> Unit = {
        verticalSpace(30.dp)
    }
}

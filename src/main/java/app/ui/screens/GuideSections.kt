/*
 * Defines a lazy list item of three titled text sections from string resources, also reachable as
 * GuideListItems.listContent.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.widgets.DescriptionText
import app.ui.widgets.verticalSpace
import app.ui.widgets.TitleText

/**
 * Spacing runs 20 dp at both ends, 15 dp between sections and 5 dp between each title and its
 * description.
 */
val guideSections: @Composable LazyItemScope.() -> Unit = {
    verticalSpace(20.dp)
    TitleText(stringResource(2131886329))
    verticalSpace(5.dp)
    DescriptionText(stringResource(2131886325))
    verticalSpace(15.dp)
    TitleText(stringResource(2131886330))
    verticalSpace(5.dp)
    DescriptionText(stringResource(2131886326))
    verticalSpace(15.dp)
    TitleText(stringResource(2131886331))
    verticalSpace(5.dp)
    DescriptionText(stringResource(2131886327))
    verticalSpace(20.dp)
}

object GuideListItems {
    val listContent = guideSections
}

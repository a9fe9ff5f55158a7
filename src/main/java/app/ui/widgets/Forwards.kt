package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.rennolor.apps.MainActivity

// Other names under which the screens use this package's composables.

/** The ad slot of the current activity's page. */
@Composable
fun AdsBanner() = ShowActivity(LocalContext.current as MainActivity)

@Composable
fun VerticalSpace(height: Int) = HorizontalSpacer(height.toFloat())

/** A gap in a Column. */
@Composable
fun verticalSpace(height: Dp) = HorizontalSpacer(height.value)

/** A gap in a Row. */
@Composable
fun horizontalSpace(width: Dp) = VerticalSpacer(width.value)

@Composable
fun drawFirstIcon(changed: Int) = FirstIcon()

@Composable
fun titleBar(activity: MainActivity?, title: String, highlight: Boolean) = TitleBar(activity, title, highlight)

@Composable
fun showActivity(activity: MainActivity) = ShowActivity(activity)

@Composable
fun TopBar(mainActivity: MainActivity, title: String, isParent: Boolean) = TitleBar(mainActivity, title, isParent)

/** The gap at the foot of a page's content. */
@Composable
fun FooterSection(mainActivity: MainActivity) = HorizontalSpacer(20f)

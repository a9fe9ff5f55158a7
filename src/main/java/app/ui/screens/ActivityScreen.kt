package app.ui.screens

import androidx.compose.runtime.Composable
import app.rennolor.apps.MainActivity
import app.ui.widgets.TextButton

// The names under which the restart lambdas ActivityScreenLambda and LabeledButtonContent call
// the main menu page and its buttons.

/** The main menu page. */
@Composable
fun ActivityScreen(activity: MainActivity) = MenuScreen.Content(activity)

/** A menu button. */
@Composable
fun LabeledButton(label: String, onClick: () -> Unit) = TextButton(label, onClick)

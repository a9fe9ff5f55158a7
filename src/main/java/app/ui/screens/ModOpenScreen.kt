/*
 * Draws the page shown for the downloaded mod. selectedMod supplies the mod and its name goes in
 * the title bar. A centered block of title, text and two buttons sits between two equal flexible
 * spacers. The first button runs OpenModFileAction for that mod, and the second opens the guide. A
 * DisposableEffect from DisposableEffectFactory ties a page observer to the lifecycle owner, and
 * LifecycleObserverDisposable removes that observer again. The JvmName sets the JVM class name
 * that holds these top-level functions.
 */
@file:JvmName("ModDetailScreenKt")

package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.DisposableEffectResult
import app.rennolor.apps.R
import app.rennolor.apps.MainActivity
import app.ui.compose.lowered
import app.ui.widgets.FirstIcon
import app.ui.widgets.HorizontalSpacer
import app.ui.widgets.ShowActivity
import app.ui.widgets.TextButton
import app.ui.widgets.TitleBar
import app.ui.widgets.DescriptionText
import app.ui.widgets.TitleText

/** The open page (route ModOpenPjcbclf): the downloaded mod, and a button that hands it to Minecraft. */
fun ModDetailScreen(activity: MainActivity, composer: Composer, changed: Int) =
    lowered(composer) { ModOpenScreen.Content(activity) }

/** The open page, as ModOpenRoute names it. */
fun TermsScreen(activity: MainActivity, composer: Composer, changed: Int) =
    ModDetailScreen(activity, composer, changed)

object ModOpenScreen {
    @Composable
    fun Content(activity: MainActivity) {
        // Read on every composition. The first time, selectedMod may fill the config and the index
        // from preferences.
        val mod = selectedMod(activity)
        FirstIcon()
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            TitleBar(activity, mod.name)
            Column(Modifier.fillMaxWidth().weight(1f).padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // This weighted spacer and the closing one share the free height equally, so the
                // block stays vertically centered however tall it is.
                Spacer(Modifier.weight(1f))
                TitleText(stringResource(R.string.mod_open_title))
                HorizontalSpacer(10f)
                DescriptionText(stringResource(R.string.mod_open_text), 3)
                HorizontalSpacer(20f)
                TextButton(stringResource(R.string.mod_open), OpenModFileAction(activity, mod) as () -> Unit)
                HorizontalSpacer(10f)
                // highlight false sets the guide button apart from the open button above it.
                TextButton(stringResource(R.string.menu_guide), GuideClickHandler(activity, 0) as () -> Unit, highlight = false)
                Spacer(Modifier.weight(1f))
            }
            ShowActivity(activity)
        }
        val owner = LocalLifecycleOwner.current
        // Runs again when owner or activity changes. Compose disposes the previous result first,
        // so the old observer is removed before a new one is added.
        DisposableEffect(owner, activity) { DisposableEffectFactory(0, owner, activity)(this) }
    }

    /** Detaches the open page's observer when the page leaves. */
    class LifecycleObserverDisposable(private val owner: LifecycleOwner, private val observer: ModOpenObserver) :
        DisposableEffectResult {
        override fun dispose() {
            owner.lifecycle.removeObserver(observer)
        }
    }
}

/*
 * Shows the page for the picked mod and supplies selectedMod, which the open page also uses.
 * selectedMod fills AdsState.data and Globals.currentModIndex from shared preferences only when
 * they are unset, then indexes into the first collection. ModSummary puts the mod's name in the
 * title bar, adds a LazyColumn of items built by ModPageLambda, and adds a lifecycle effect.
 * ModActivityItemContent draws the image and download button, and ModItemContent draws the
 * description. ModPageObserverDisposable removes the page observer when the effect ends, and the
 * mods list reuses that class.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.viewmodel.AdsState
import app.rennolor.apps.R
import app.rennolor.apps.MainActivity
import app.ui.compose.composableOf
import app.ui.compose.lowered
import app.ui.images.networkImage
import app.ui.widgets.FirstIcon
import app.ui.widgets.HorizontalSpacer
import app.ui.widgets.ShowActivity
import app.ui.widgets.TextButton
import app.ui.widgets.TitleBar
import app.ui.widgets.DescriptionText
import com.google.gson.Gson
import ralvatra.rennolor.apps.model.Data
import ralvatra.rennolor.apps.model.Mod
import shared.Globals

/** The mod page (route ModPjcbclf): the picked mod's image, name, description and download button. */
fun ModSummaryScreen(activity: MainActivity, composer: Composer, changed: Int) =
    lowered(composer) { ModSummary(activity) }

/** The picked mod, from the stored config and the stored index where this process has none yet. */
fun selectedMod(activity: MainActivity): Mod {
    // Both keys are read from the preferences file with an empty name, opened with mode 0
    // (private).
    val prefs = activity.getSharedPreferences("", 0)
    // The stored JSON is parsed only while AdsState.data is null, so data already held in the
    // process takes priority over the stored copy.
    if (AdsState.data == null) {
        AdsState.data = Gson().fromJson(prefs.getString("jcbclfjcbclf_DATA", ""), Data::class.java)
    }
    // -1 marks that no index was picked in this process. In that case the stored index is used, or
    // 0 if none is stored.
    if (Globals.currentModIndex == -1) {
        Globals.currentModIndex = prefs.getInt("jcbclfjcbclf_THIS_MOD_INDEX", 0)
    }
    // Only collections[0] is read. For example, with currentModIndex -1 and a stored index of 4,
    // the result is collections[0].mods[4]. The data must be present and the index must fall
    // within that list.
    return AdsState.data!!.collections[0].mods[Globals.currentModIndex]
}

@Composable
private fun ModSummary(activity: MainActivity) {
    val mod = selectedMod(activity)
    FirstIcon()
    Column(Modifier.fillMaxSize()) {
        TitleBar(activity, mod.name)
        // Keyed on mod, so the list items are rebuilt when another mod is picked and kept
        // otherwise.
        val content = remember(mod) { ModPageLambda(mod, activity, 2) as LazyListScope.() -> Unit }
        LazyColumn(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 30.dp), content = content)
        ShowActivity(activity)
    }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, activity) { ModPageLambda(owner, activity, 0)(this) as DisposableEffectResult }
}

/** The mod page's list items: a gap of 20, 25 and 20 dp above, between and below its two blocks. */
object ModPageItems {
    val topItem: @Composable LazyItemScope.() -> Unit = composableOf(ListComposables.listLambda1)
    val middleItem: @Composable LazyItemScope.() -> Unit = composableOf(ListComposables.listLambda2)
    val bottomItem: @Composable LazyItemScope.() -> Unit = composableOf(ListComposables.listLambda3)
}

/** The mod's image and its download button. */
class ModActivityItemContent(private val activity: MainActivity, private val mod: Mod) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        Column {
            // Uses only the first image, so imgs must not be empty. The image is 200 dp tall with
            // 10 dp rounded corners.
            networkImage(mod.imgs[0], Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(10.dp)))
            HorizontalSpacer(20f)
            TextButton(stringResource(R.string.mod_download), MoreClickHandler(activity, 1) as () -> Unit)
        }
    }
}

/** The mod's description. */
class ModItemContent(private val mod: Mod) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        DescriptionText(mod.description)
    }
}

/** Reports the mod page ("ModPage", kind 0). */
typealias ModPageObserver = PageLifecycleObserver

/** Detaches the mod page's observer when the page leaves. */
class ModPageObserverDisposable(private val owner: LifecycleOwner, private val observer: LifecycleEventObserver) :
    DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

/**
 * The same disposable class under a second name.
 */
typealias ModListObserverDisposable = ModPageObserverDisposable

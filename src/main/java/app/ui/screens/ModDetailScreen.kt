/*
 * Composes the mod detail screen directly against the Composer API: a column with a title bar and
 * a lazy list of the selected mod's image, progress label and description, plus a lifecycle-bound
 * disposable effect. Mod data and the selected index are loaded lazily from shared preferences
 * into AdsState and Globals. The chosen Mod then flows into ModLazyListContent, ModImageItem and
 * ModDescriptionItem. One remembered MutableState<Int> holds the progress percentage; the image
 * item reads it and ModLifecycleEffect passes it to the lifecycle observer. Group starts and ends
 * and remembered-slot reads must keep their exact order, because the Composer matches slots by
 * position.
 */
package app.ui.screens

import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeCalls
import app.ui.compose.lowered
import app.ui.images.networkImage
import app.ui.widgets.drawFirstIcon
import app.ui.widgets.textButton
import app.ui.widgets.titleBar
import app.ui.widgets.DescriptionText
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Collections
import ralvatra.rennolor.apps.model.Data
import ralvatra.rennolor.apps.model.Mod
import shared.Globals
import app.viewmodel.AdsState
import java.util.ArrayList

object ModDetailScreen {

    /**
     * Shows the selected mod: a header with its name and a list with its image,
     * the download progress and its description.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun showModDetail(activity: MainActivity, composer: Composer, changed: Int) {
        // This restart group is closed by endRestartGroup below on both the skip and compose
        // paths; the integer group keys must stay stable between runs.
        val composerImpl = composer.startRestartGroup(-221343172)
        // Bit 4 marks a changed activity and 2 an unchanged one. With 2, the body is skipped when
        // composerImpl.skipping also allows it.
        val dirty = (if (composerImpl.changed(activity)) 4 else 2) or changed
        if ((dirty and 3) == 2 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startReplaceableGroup(246458012)
            // The state is created only on the first composition; later recompositions read back
            // the same instance, so progress starts at 0 and survives recomposition.
            var remembered = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (remembered == empty) {
                remembered = mutableStateOf(0)
                composerImpl.updateRememberedValue(remembered)
            }
            val progressState = remembered as MutableState<Int>
            composerImpl.endReplaceableGroup()
            // The parsed data and the selected mod index are read from preferences only once.
            if (AdsState.data == null) {
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("", 0)
                val string = sharedPreferences.getString("jcbclfjcbclf_DATA", "")
                AdsState.data = Gson().fromJson(string, Data::class.java)
            }
            val data = AdsState.data!!
            // Only the first collection is used; an empty collections list makes get(0) throw.
            val mods: ArrayList<Mod> =
                (data.collections.get(0) as Collections).mods
            // -1 marks an index not yet loaded; the stored index, or 0 when absent, is cached in
            // Globals so later compositions skip the preferences read.
            if (Globals.currentModIndex == -1) {
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("", 0)
                Globals.currentModIndex = sharedPreferences.getInt("jcbclfjcbclf_THIS_MOD_INDEX", 0)
            }
            // The cached index must lie within mods, otherwise get throws.
            val mod = mods.get(Globals.currentModIndex)
            drawFirstIcon(0, composerImpl)
            val fillModifier = Modifier.fillMaxSize()
            val measurePolicy = ComposeCalls.columnPolicy(Alignment.Start, composerImpl, 0)
            val compositeHash = composerImpl.compoundKeyHash
            val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
            val modifier = ComposeCalls.materialize(composerImpl, fillModifier)
            val nodeFactory = ComposeCalls.NODE
            // When inserting, a new layout node is created from NODE; otherwise the existing node
            // is reused and only its properties are set below.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            ComposeCalls.set(composerImpl, measurePolicy, ComposeCalls.SET_MEASURE_POLICY)
            ComposeCalls.set(composerImpl, localMap, ComposeCalls.SET_LOCALS)
            val setHash = ComposeCalls.SET_KEY_HASH
            // The key hash is pushed to the node only on insertion or when it differs from the
            // remembered one, avoiding a redundant apply on each recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeHash) {
                composerImpl.updateRememberedValue(compositeHash)
                composerImpl.apply(compositeHash, setHash)
            }
            ComposeCalls.set(composerImpl, modifier, ComposeCalls.SET_MODIFIER)
            // dirty and 0xe forwards this call's change flags for the activity to titleBar.
            titleBar(activity, mod.getName(), false, composerImpl, dirty and 0xe, 4)
            val listModifier = ComposeCalls.weight(Modifier.fillMaxWidth()).padding(30.dp)
            composerImpl.startReplaceableGroup(-1018232317)
            // The list lambda is rebuilt only when mod changes, so the lazy column receives the
            // same content instance across recompositions with the same mod.
            val modChanged = composerImpl.changed(mod)
            var listContent = composerImpl.rememberedValue()
            if (modChanged || listContent == empty) {
                listContent = ModLazyListContent(mod, progressState)
                composerImpl.updateRememberedValue(listContent)
            }
            val content = listContent as (LazyListScope) -> Unit
            composerImpl.endReplaceableGroup()
            ComposeCalls.lazyColumn(listModifier, content, composerImpl)
            // Closes the column node opened above; the title bar and lazy list are its children.
            composerImpl.endNode()
            val lifecycleOwner: LifecycleOwner = ComposeCalls.lifecycleOwner(composerImpl)
            composerImpl.startReplaceableGroup(246517780)
            // The non-short-circuit or makes all three changed checks run on every composition;
            // each one reads a slot, and skipping one would shift the slots read after it.
            val invalid = composerImpl.changed(activity) or composerImpl.changed(mod) or composerImpl.changed(lifecycleOwner)
            var effect = composerImpl.rememberedValue()
            if (invalid || effect == empty) {
                // A new effect instance is remembered whenever the activity, mod or lifecycle
                // owner changes.
                effect = ModLifecycleEffect(lifecycleOwner, activity, mod, progressState)
                composerImpl.updateRememberedValue(effect)
            }
            val effectFn = effect as (DisposableEffectScope) -> DisposableEffectResult
            composerImpl.endReplaceableGroup()
            ComposeCalls.disposableEffect(lifecycleOwner, effectFn, composerImpl)
        }
        // endRestartGroup returns null when this group has nothing to restart. Otherwise the scope
        // is given a ScreenRestarter built from the same activity and changed flags.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ScreenRestarter(activity, changed, 0))
        }
    }

    /**
     * Lazy list item that shows the mod's first image in a 200 dp box, with a progress button
     * aligned to the bottom center.
     */
    class ModImageItem(
        private val mod: Mod,
        private val progressState: MutableState<Int>
    ) : (LazyItemScope, Composer, Int) -> Unit {

        @OptIn(InternalComposeApi::class)
        override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
            // Skips only when the masked changed flags equal 16 and the composer allows skipping;
            // ModDescriptionItem uses the same test.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val sizeModifier = Modifier.fillMaxWidth().height(200.dp)
                val boxPolicy = ComposeCalls.boxPolicy(Alignment.BottomCenter)
                val compositeHash = composer.compoundKeyHash
                val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materialize(composer, sizeModifier)
                val nodeFactory = ComposeCalls.NODE
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, boxPolicy, ComposeCalls.SET_MEASURE_POLICY)
                ComposeCalls.set(composer, localMap, ComposeCalls.SET_LOCALS)
                val setHash = ComposeCalls.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != compositeHash) {
                    composer.updateRememberedValue(compositeHash)
                    composer.apply(compositeHash, setHash)
                }
                ComposeCalls.set(composer, modifier, ComposeCalls.SET_MODIFIER)
                // Needs at least one image; an empty image list makes get(0) throw.
                val image = mod.getImgs().get(0)
                lowered(composer) { networkImage(image, Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))) }
                // Reading progressState.value during composition makes this item recompose when
                // progress changes; at 42 the label is the resource text followed by " 42%".
                val label = ComposeCalls.string(2131886351, composer) + " " + progressState.value + "%"
                composer.startReplaceableGroup(-239601061)
                var remembered = composer.rememberedValue()
                // The click action captures no inputs, so it is created on the first composition
                // only and never replaced.
                if (remembered == Composer.Empty) {
                    remembered = ClickAction(1)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceableGroup()
                textButton(label, onClick, false, false, 0.0f, composer, 48, 28)
                composer.endNode()
            }
        }
    }

    /**
     * Lazy list item that renders the mod's description text.
     */
    class ModDescriptionItem(
        private val mod: Mod
    ) : (LazyItemScope, Composer, Int) -> Unit {

        override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val description = mod.getDescription()
                lowered(composer) { DescriptionText(description) }
            }
        }
    }

    /**
     * Disposal handle returned by ModLifecycleEffect: dispose removes the same observer that the
     * effect added, so no observer stays on the owner's lifecycle.
     */
    class LifecycleObserverDisposable(
        private val owner: LifecycleOwner,
        private val observer: ModLifecycleObserver
    ) : DisposableEffectResult {

        override fun dispose() {
            owner.lifecycle.removeObserver(observer)
        }
    }
}

/*
 * Builds a full-size column holding an icon, a title bar, a lazy list padded by 30 dp that takes
 * the spare height, a footer and an activity view. It then attaches a lifecycle observer for the
 * activity to the current lifecycle owner. Everything runs inside one restart group. Remembered
 * slots keep the list content and the effect across recompositions, and the effect is rebuilt when
 * the activity or the owner changes. PageObserverEffect kind 0 adds the observer, and the
 * GuideObserverDisposable it returns removes it again.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeCalls
import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.parts.ScreenParts
import app.ui.widgets.drawFirstIcon
import app.ui.widgets.showActivity
import app.ui.widgets.titleBar
import app.rennolor.apps.MainActivity

@OptIn(InternalComposeApi::class)
fun GuideScreen(activity: MainActivity, composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(-505881696)
    val dirty = (if (composer.changed(activity)) 4 else 2) or changed
    // Skips only when the low two bits equal 2. With the activity unchanged and changed=0,
    // dirty=2, so the body can be skipped; a new activity gives dirty=4, and 4 and 3=0, so it
    // recomposes.
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        drawFirstIcon(0, composer)
        val modifier = Modifier.fillMaxSize()
        val alignment = Alignment.CenterHorizontally
        val measurePolicy = ComposeCalls.columnPolicy(alignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = ComposeCalls.materialize(composer, modifier)
        val factory = ComposeCalls.NODE
        // column layout node
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeCalls.set(composer, measurePolicy, ComposeCalls.SET_MEASURE_POLICY)
        ComposeCalls.set(composer, localMap, ComposeCalls.SET_LOCALS)
        val setKeyHash = ComposeCalls.SET_KEY_HASH
        // The key hash is applied only for a new node or when it differs from the remembered one.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        ComposeCalls.set(composer, nodeModifier, ComposeCalls.SET_MODIFIER)
        val title = ComposeCalls.string(2131886328, composer)
        // Keeps bits 1 to 3, which hold the activity's change state, for children that also take
        // the activity; for example, dirty=4 gives 4.
        val activityBits = dirty and 0xe
        titleBar(activity, title, true, composer, activityBits or 0x180, 0)
        val listModifier = ComposeCalls.weight(Modifier.fillMaxWidth()).padding(30.dp)
        composer.startReplaceableGroup(1051722840)
        // Remembered with no keys, so NavigationAction(0) is built once and reused.
        var listContent = composer.rememberedValue()
        val empty = Composer.Empty
        if (listContent == empty) {
            listContent = NavigationAction(0)
            composer.updateRememberedValue(listContent)
        }
        composer.endReplaceableGroup()
        ComposeCalls.lazyColumn(listModifier, listContent as Function1<LazyListScope, Unit>, composer)
        ScreenParts.footer(activity, composer, activityBits or 0x30)
        showActivity(activity, composer, activityBits)
        composer.endNode()
        val owner: LifecycleOwner = ComposeCalls.lifecycleOwner(composer)
        composer.startReplaceableGroup(2108026457)
        // or evaluates both checks, so a new activity or a new owner rebuilds the effect.
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()
        if (effectChanged || effect == empty) {
            effect = PageObserverEffect(owner, activity, 0)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        ComposeCalls.disposableEffect(owner, effect as Function1<DisposableEffectScope, DisposableEffectResult>, composer)
    }
    // GuideScreenRestart gets the caller's original changed bits, not dirty.
    composer.endRestartGroup()?.updateScope(GuideScreenRestart(activity, changed, 0))
}

class GuideObserverDisposable(
    val owner: LifecycleOwner, val help: PageLifecycleObserver2
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(help)
    }
}

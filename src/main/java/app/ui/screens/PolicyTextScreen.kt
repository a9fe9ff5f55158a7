/*
 * Draws the policy text page by calling the Composer directly. A restart group can skip the body
 * when activity is unchanged, and one column node holds a title, the policy text in a scrolling
 * area, and two buttons. The gaps from top to bottom are 30, 10, 20, 10 and 30. Button actions and
 * the lifecycle effect are kept in remembered slots, so they are built again only when activity or
 * owner changes. After the group ends, its restart scope is set to PolicyTextScreenRestart so the
 * page can recompose by itself. PolicyTextObserverDisposable removes the page observer when the
 * effect leaves.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeCalls
import app.ui.compose.lowered
import app.ui.widgets.TitleText
import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.parts.ScreenParts
import app.ui.widgets.drawSecondIcon
import app.ui.widgets.horizontalSpace
import app.ui.widgets.textButton
import app.ui.theme.AppFont
import app.ui.theme.TextUnits
import app.rennolor.apps.MainActivity

@OptIn(InternalComposeApi::class)
fun PolicyTextScreen(activity: MainActivity, composer: Composer, changed: Int) {
    // Both branches end at the endRestartGroup call at the bottom, which must pair with this
    // start.
    val composer = composer.startRestartGroup(2044947362)
    // For example, changed 1 with an unchanged activity gives 3, so the body runs even though the
    // activity is the same.
    val dirty = (if (composer.changed(activity)) 4 else 2) or changed
    // With an unchanged activity and no force bit, dirty masked by 3 is 2, which allows a skip.
    if ((dirty and 3) == 2 && composer.skipping) {
        // Keeps the nodes and slots from the last composition as they are.
        composer.skipToGroupEnd()
    } else {
        drawSecondIcon(0, composer)
        val fillSize = Modifier.fillMaxSize()
        // 30 serves both as the column padding and as the top and bottom spacers, so the outer
        // gaps stay equal.
        val outerSpace = 30f
        val modifier = fillSize.padding(outerSpace.dp)
        val alignment = Alignment.CenterHorizontally
        val measurePolicy = ComposeCalls.columnPolicy(alignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = ComposeCalls.materialize(composer, modifier)
        val factory = ComposeCalls.NODE
        // column layout node
        composer.startReusableNode()
        if (composer.inserting) {
            // A node is created only while inserting. On later passes the existing node is reused
            // and the setters below update it.
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeCalls.set(composer, measurePolicy, ComposeCalls.SET_MEASURE_POLICY)
        ComposeCalls.set(composer, localMap, ComposeCalls.SET_LOCALS)
        val setKeyHash = ComposeCalls.SET_KEY_HASH
        // The key hash is written on insert, or when the stored value differs.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        ComposeCalls.set(composer, nodeModifier, ComposeCalls.SET_MODIFIER)
        horizontalSpace(outerSpace, composer, 6)
        val title = ComposeCalls.string(2131886364, composer)
        lowered(composer) { TitleText(title) }
        val spacer10 = 10f
        horizontalSpace(spacer10, composer, 6)
        val text = ComposeCalls.string(2131886363, composer)
        // The weight makes the text take all the height left after the spacers, title and buttons,
        // and verticalScroll lets longer text scroll inside that space.
        val weighted = ComposeCalls.weight(Modifier.fillMaxWidth())
        val empty = Composer.Empty
        // saved scroll state of the text
        val scrollState = lowered(composer) { rememberScrollState() }
        val textModifier = weighted.verticalScroll(scrollState)
        val fontFamily = AppFont.family
        val fontSize = TextUnits.toSp(16f, composer)
        val fontWeight = FontWeight.Normal
        // 22.4 is 1.4 times the font size of 16.
        val lineHeight = TextUnits.toSp(22.4f, composer)
        lowered(composer) {
            Text(text, textModifier, ScreenParts.color(4294967295L), fontSize, fontWeight = fontWeight, fontFamily = fontFamily,
                textAlign = TextAlign.Justify, lineHeight = lineHeight)
        }
        horizontalSpace(20f, composer, 6)
        val firstText = ComposeCalls.string(2131886358, composer)
        // Each remembered action sits in its own replaceable group with its own key, so the two
        // rememberedValue slots are never read in place of each other.
        composer.startReplaceableGroup(-1998721868)
        val activityChanged = composer.changed(activity)
        var firstAction = composer.rememberedValue()
        // Keyed on activity, so a new activity gets a new action and no old one is kept.
        if (activityChanged || firstAction == empty) {
            firstAction = PrimaryButtonAction(activity, 1)
            composer.updateRememberedValue(firstAction)
        }
        composer.endReplaceableGroup()
        textButton(firstText, firstAction as Function0<Unit>, false, false, 0.0f, composer, 0, 28)
        horizontalSpace(spacer10, composer, 6)
        val secondText = ComposeCalls.string(2131886362, composer)
        composer.startReplaceableGroup(-1998715996)
        val activityChanged2 = composer.changed(activity)
        var secondAction = composer.rememberedValue()
        if (activityChanged2 || secondAction == empty) {
            secondAction = SecondaryButtonAction(activity, 1)
            composer.updateRememberedValue(secondAction)
        }
        composer.endReplaceableGroup()
        textButton(secondText, secondAction as Function0<Unit>, false, false, 0.0f, composer, 3072, 20)
        horizontalSpace(outerSpace, composer, 6)
        composer.endNode()
        // Read after endNode, so the effect is a sibling of the column rather than one of its
        // children.
        val owner: LifecycleOwner = ComposeCalls.lifecycleOwner(composer)
        composer.startReplaceableGroup(-814131424)
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()
        // Rebuilt when activity or owner changes. PolicyTextObserverDisposable removes the observer
        // from the owner it was added to.
        if (effectChanged || effect == empty) {
            effect = ObserverEffect(owner, activity)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        // The effect restarts when owner changes, and the old result is disposed before the new
        // effect runs.
        ComposeCalls.disposableEffect(owner, effect as Function1<DisposableEffectScope, DisposableEffectResult>, composer)
    }
    // endRestartGroup returns null when nothing in the group can cause a restart, and then no
    // scope is set. Otherwise the scope recomposes with the original changed value, not dirty.
    composer.endRestartGroup()?.updateScope(PolicyTextScreenRestart(activity, changed))
}

/**
 * Undoes the addObserver done by ObserverEffect kind 0.
 */
class PolicyTextObserverDisposable(
    val owner: LifecycleOwner,
    val observer: PrivacyPolicyObserver
) : DisposableEffectResult {
    /**
     * owner and observer must be the same pair that ObserverEffect registered, or the removal does
     * nothing.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

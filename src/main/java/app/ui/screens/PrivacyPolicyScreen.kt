/*
 * Shows a privacy policy page: a padded full-size column with a title, a description and two text
 * buttons between two weighted spacers, plus a back handler and a lifecycle effect for the
 * activity. It drives the composer by hand, as GuideScreen does, with a restart group, a reused
 * column node and remembered lambdas. Lambdas that capture activity are rebuilt whenever it
 * changes. acceptPrivacyPolicy is a separate entry point that stores the flag and then navigates.
 * PrivacyObserverDisposable removes a PageTrackingObserver from its owner.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeCalls
import app.ui.widgets.DescriptionText
import app.ui.widgets.TitleText
import app.ui.compose.lowered
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptionsBuilder
import app.ui.widgets.drawSecondIcon
import app.ui.widgets.horizontalSpace
import app.ui.widgets.textButton
import app.rennolor.apps.MainActivity

@OptIn(InternalComposeApi::class)
fun PrivacyPolicyScreen(activity: MainActivity, composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(2012336642)
    // Uses the same change bits as GuideScreen with the operands swapped, which gives the same
    // result. With the activity unchanged and changed=0, i=2 and (i and 3)=2, so the body can be
    // skipped.
    val i = changed or (if (composer.changed(activity)) 4 else 2)
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceableGroup(-857320473)
        // PrivacyHandler takes no arguments, so it is remembered without keys and built only once.
        var handler = composer.rememberedValue()
        val empty = Composer.Empty
        if (handler == empty) {
            handler = PrivacyHandler()
            composer.updateRememberedValue(handler)
        }
        composer.endReplaceableGroup()
        ComposeCalls.backHandler(false, handler as Function0<Unit>, composer, 48)
        drawSecondIcon(0, composer)
        // Padding comes after fillMaxSize, so the 30 dp inset lies inside the full-screen bounds.
        val modifier = Modifier.fillMaxSize().padding(30.dp)
        val alignment = Alignment.CenterHorizontally
        val arrangement = Arrangement.Top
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
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        ComposeCalls.set(composer, nodeModifier, ComposeCalls.SET_MODIFIER)

        val fill = Modifier.fillMaxWidth()
        // The same weighted spacer is placed first and last, so spare height goes above and below
        // the content instead of all below it.
        ComposeCalls.spacer(ComposeCalls.weight(fill), composer, 0)

        val title = ComposeCalls.string(2131886361, composer)
        lowered(composer) { TitleText(title, 3) }

        // Reused for the gap after the description and for the gap between the two buttons.
        val spacer10 = 10f

        horizontalSpace(spacer10, composer, 6)
        val text = ComposeCalls.string(2131886360, composer)

        lowered(composer) { DescriptionText(text, 3) }

        horizontalSpace(20f, composer, 6)
        val firstText = ComposeCalls.string(2131886358, composer)
        composer.startReplaceableGroup(-1626940159)
        val activityChanged = composer.changed(activity)
        var firstAction = composer.rememberedValue()
        // Rebuilt when activity changes, so the click lambda never keeps an earlier activity.
        if (activityChanged || firstAction == empty) {
            firstAction = WallpapersClickHandler(activity, 3)
            composer.updateRememberedValue(firstAction)
        }
        composer.endReplaceableGroup()

        textButton(firstText, firstAction as Function0<Unit>, false, false, 0.0f, composer, 0, 28)

        horizontalSpace(spacer10, composer, 6)
        val secondText = ComposeCalls.string(2131886359, composer)
        composer.startReplaceableGroup(-1626934461)
        val activityChanged2 = composer.changed(activity)
        var secondAction = composer.rememberedValue()
        if (activityChanged2 || secondAction == empty) {
            secondAction = PolicyButtonAction(activity, 0)
            composer.updateRememberedValue(secondAction)
        }
        composer.endReplaceableGroup()
        textButton(secondText, secondAction as Function0<Unit>, false, false, 0.0f, composer, 3072, 20)
        ComposeCalls.spacer(ComposeCalls.weight(fill), composer, 0)
        // Closes the column; everything from the first spacer up to this point is its content.
        composer.endNode()
        val owner: LifecycleOwner = ComposeCalls.lifecycleOwner(composer)
        composer.startReplaceableGroup(-857281011)
        // or evaluates both checks, so a new activity or a new lifecycle owner rebuilds the
        // effect.
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()

        if (effectChanged || effect == empty) {
            effect = PrivacyEffect(owner, activity, 0)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()

        ComposeCalls.disposableEffect(
            owner,
            effect as Function1<DisposableEffectScope, DisposableEffectResult>,
            composer
        )
    }

    // PolicyScreenRestart gets the caller's original changed bits, not i.
    composer.endRestartGroup()?.updateScope(PolicyScreenRestart(activity, changed, 0))
}

/**
 * Undoes the addObserver for this observer; dispose() removes it from the same owner it was added to.
 */
class PrivacyObserverDisposable(

    val owner: LifecycleOwner,

    val observer: PageTrackingObserver

) : DisposableEffectResult {

    override fun dispose() {
        this.owner.lifecycle.removeObserver(this.observer)
    }
}

// Stores that the policy no longer has to be shown, then navigates on.
fun acceptPrivacyPolicy(activity: MainActivity) {
    // commit() writes synchronously, so the flag is stored before the navigation below runs.
    with(activity.getSharedPreferences("", Context.MODE_PRIVATE).edit()) {
        putBoolean("jcbclfjcbclf_IS_PP_SHOW", false)
        commit()
    }
    // NavigationAction(2) calls popUpTo(0) on the navigation options.
    activity.navController.navigate(
        "LoadPjcbclf",
        NavigationAction(2) as NavOptionsBuilder.() -> Unit
    )
}

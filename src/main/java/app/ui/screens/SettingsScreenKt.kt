package app.ui.screens

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.parts.ScreenParts
import app.ui.screens2.drawSecondIcon
import app.ui.screens2.horizontalSpace
import app.ui.screens2.textButton
import app.ui.theme.AppFont
import app.ui.theme.TextUnits
import app.util.NodeUpdates
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

fun SettingsScreen(activity: jcbclf_jcbclf_MainActivity, composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(2044947362)
    val dirty = (if (composer.changed(activity)) 4 else 2) or changed
    // With an unchanged activity and no force bit, dirty masked by 3 is 2, which allows a skip.
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        drawSecondIcon(0, composer)
        val fillSize: FillElement = androidx.compose.foundation.layout.b_2.b
        // 30 serves both as the column padding and as the top and bottom spacers, so the outer
        // gaps stay equal.
        val outerSpace = 30f
        val modifier = androidx.compose.foundation.layout.a_2.c(fillSize, outerSpace)
        val alignment = V.b_2.a_2.m
        val arrangement = A.b_2.a
        val measurePolicy = A.j_2.a(alignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = V.f_2.b(composer, modifier)
        val factory = u0.g_2.a_2.b_4
        // column layout node
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        N2.M_2.F(composer, measurePolicy, u0.g_2.a_2.e)
        N2.M_2.F(composer, localMap, u0.g_2.a_2.d_4)
        val setKeyHash = u0.g_2.a_2.f
        // The key hash is written on insert, or when the stored value differs.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        N2.M_2.F(composer, nodeModifier, u0.g_2.a_2.c_5)
        horizontalSpace(outerSpace, composer, 6)
        C.w_2.b(C.a0_2.P(2131886364, composer), 0, composer, 0, 2)
        val spacer10 = 10f
        horizontalSpace(spacer10, composer, 6)
        val text = C.a0_2.P(2131886363, composer)
        val weighted = A.m_2.a(androidx.compose.foundation.layout.b_2.a)
        val saveKeys = arrayOf<Any>()
        val saver = x.f0_2.i
        // Keyed on the constant 0, so this is true only on the first composition and the factory
        // is made once.
        val initialChanged = composer.changed(0)
        var scrollStateFactory = composer.rememberedValue()
        val empty = Composer.Empty
        if (initialChanged || scrollStateFactory == empty) {
            scrollStateFactory = B.P_2(0, 1)
            composer.updateRememberedValue(scrollStateFactory)
        }
        // saved scroll state of the text
        val scrollState = N2.M_2.E(saveKeys, saver, scrollStateFactory as Function0<*>, composer, 0, 4) as x.f0_2
        val inspectorInfo = v0.x0_2.a_6
        val scroll = androidx.compose.foundation.d_2(scrollState)
        val textModifier = weighted.f(V.e_2(inspectorInfo, scroll))
        val fontFamily = AppFont.family
        val fontSize = TextUnits.toSp(16f, composer)
        val fontWeight = H0.D_2.f
        // 22.4 is 1.4 times the font size of 16.
        val lineHeight = TextUnits.toSp(22.4f, composer)
        I.o_2.a(
            text, textModifier, ScreenParts.color(4294967295L), fontSize, fontWeight, fontFamily, 0L, O0.h_2(4),
            lineHeight, 0, false, 0, 0, null, composer, 1769856, 129424
        )
        horizontalSpace(20f, composer, 6)
        val firstText = C.a0_2.P(2131886358, composer)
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
        val secondText = C.a0_2.P(2131886362, composer)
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
        val owner: LifecycleOwner = composer.consume(z1.a_2.a)
        composer.startReplaceableGroup(-814131424)
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()
        // Rebuilt when activity or owner changes. SettingsObserverDisposable removes the observer
        // from the owner it was added to.
        if (effectChanged || effect == empty) {
            effect = ObserverEffect(owner, activity)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        J.M_2.b(owner, effect as Function1<J.J_2, J.I_2>, composer)
    }
    composer.endRestartGroup()?.updateScope(SettingsScreenRestart(activity, changed))
}

/**
 * Undoes the addObserver done by ObserverEffect kind 0.
 */
class SettingsObserverDisposable(
    val owner: LifecycleOwner,
    val observer: PrivacyPolicyObserver
) : J.I_2 {
    override fun a() {
        owner.lifecycle.removeObserver(observer)
    }
}

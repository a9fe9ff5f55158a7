package app.ui.screens

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.parts.ScreenParts
import app.ui.screens2.drawFirstIcon
import app.ui.screens2.showActivity
import app.ui.screens2.titleBar
import app.util.NodeUpdates
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

fun MainScreen(activity: jcbclf_jcbclf_MainActivity, composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(-505881696)
    val dirty = (if (composer.changed(activity)) 4 else 2) or changed
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        drawFirstIcon(0, composer)
        val modifier: FillElement = androidx.compose.foundation.layout.b_2.b
        val alignment = V.b_2.a_2.m
        val arrangement = A.b_2.a
        val measurePolicy = A.j_2.a(alignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = V.f_2.b(composer, modifier)
        val factory = u0.g_2.a_2.b_4
        // column layout node
        composer.startReusableNode()
        // A new node is created only while inserting; otherwise the existing one is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        N2.M_2.F(composer, measurePolicy, u0.g_2.a_2.e)
        N2.M_2.F(composer, localMap, u0.g_2.a_2.d_4)
        val setKeyHash = u0.g_2.a_2.f
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        N2.M_2.F(composer, nodeModifier, u0.g_2.a_2.c_5)
        val title = C.a0_2.P(2131886328, composer)
        // Keeps only the three state bits for activity, so callees can see whether it changed.
        val activityBits = dirty and 0xe
        // For example, an unchanged activity gives 2 or 0x180 = 0x182.
        titleBar(activity, title, true, composer, activityBits or 0x180, 0)
        val listModifier = androidx.compose.foundation.layout.a_2.c(A.m_2.a(androidx.compose.foundation.layout.b_2.a), 30f)
        composer.startReplaceableGroup(1051722840)
        var listContent = composer.rememberedValue()
        val empty = Composer.Empty
        // Remembered without keys, so the list content lambda is created once and then reused.
        if (listContent == empty) {
            listContent = NavigationAction(0)
            composer.updateRememberedValue(listContent)
        }
        composer.endReplaceableGroup()
        B.c_2.a(100663296, 254, null, null, null, null, listModifier, composer, listContent as Function1<B.D_2, Unit>, null, false)
        ScreenParts.footer(activity, composer, activityBits or 0x30)
        showActivity(activity, composer, activityBits)
        composer.endNode()
        val owner: LifecycleOwner = composer.consume(z1.a_2.a)
        composer.startReplaceableGroup(2108026457)
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()
        // Rebuilt when activity or owner changes, so the observer is re-registered on the current
        // owner.
        if (effectChanged || effect == empty) {
            effect = PageObserverEffect(owner, activity, 0)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        J.M_2.b(owner, effect as Function1<J.J_2, J.I_2>, composer)
    }
    // The restart scope receives the original changed value, not dirty.
    composer.endRestartGroup()?.updateScope(MainScreenRestart(activity, changed, 0))
}

/**
 * Undoes the addObserver done by PageObserverEffect kind 0, on the same owner.
 */
class MainObserverDisposable(
    val owner: LifecycleOwner, val help: PageLifecycleObserver
) : J.I_2 {
    override fun a() {
        owner.lifecycle.removeObserver(help)
    }
}

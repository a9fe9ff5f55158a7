package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.actions.ActivityAction
import app.ui.screens2.drawSecondIcon
import app.ui.screens2.horizontalSpace
import app.ui.screens2.textButton
import app.util.NodeUpdates
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

fun PrivacyPolicyScreen(activity: jcbclf_jcbclf_MainActivity, composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(2012336642)
    // 4 marks activity as changed and 2 as unchanged. For example, changed 0 with the same
    // activity gives 2, and (2 and 3) == 2 allows a skip. A force bit of 1 in changed gives 3,
    // which never skips.
    val i = changed or (if (composer.changed(activity)) 4 else 2)
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceableGroup(-857320473)
        // Remembered without keys, so the handler is created once and kept across recompositions.
        var handler = composer.rememberedValue()
        val empty = Composer.Empty
        if (handler == empty) {
            handler = PrivacyHandler()
            composer.updateRememberedValue(handler)
        }
        composer.endReplaceableGroup()
        A.E_2.c(false, handler as Function0<Unit>, composer, 48)
        drawSecondIcon(0, composer)
        val modifier = androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.b_2.b, 30f)
        val alignment = V.b_2.a_2.m
        val arrangement = A.b_2.a
        val measurePolicy = A.j_2.a(alignment, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = V.f_2.b(composer, modifier)
        val factory = u0.g_2.a_2.b_4
        // column layout node
        composer.startReusableNode()
        // A new node is created only while inserting; otherwise the existing node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        N2.M_2.F(composer, measurePolicy, u0.g_2.a_2.e)
        N2.M_2.F(composer, localMap, u0.g_2.a_2.d_4)
        val setKeyHash = u0.g_2.a_2.f
        // The key hash is written on insert, or when it differs from the stored value.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        N2.M_2.F(composer, nodeModifier, u0.g_2.a_2.c_5)

        val fill: FillElement = androidx.compose.foundation.layout.b_2.a
        A.d_2.a(A.m_2.a(fill), composer, 0)

        C.w_2.b(C.a0_2.P(2131886361, composer), 0, composer, 0, 2)

        val spacer10 = 10f

        horizontalSpace(spacer10, composer, 6)
        val text = C.a0_2.P(2131886360, composer)

        C0.d_2.b(text, 3, composer, 0, 0)

        horizontalSpace(20f, composer, 6)
        val firstText = C.a0_2.P(2131886358, composer)
        composer.startReplaceableGroup(-1626940159)
        val activityChanged = composer.changed(activity)
        var firstAction = composer.rememberedValue()
        // Keyed on activity, so a replaced activity gets a fresh action instead of a stale one.
        if (activityChanged || firstAction == empty) {
            firstAction = ActivityAction(activity, 3)
            composer.updateRememberedValue(firstAction)
        }
        composer.endReplaceableGroup()

        textButton(firstText, firstAction as Function0<Unit>, false, false, 0.0f, composer, 0, 28)

        horizontalSpace(spacer10, composer, 6)
        val secondText = C.a0_2.P(2131886359, composer)
        composer.startReplaceableGroup(-1626934461)
        val activityChanged2 = composer.changed(activity)
        var secondAction = composer.rememberedValue()
        if (activityChanged2 || secondAction == empty) {
            secondAction = PolicyButtonAction(activity, 0)
            composer.updateRememberedValue(secondAction)
        }
        composer.endReplaceableGroup()
        textButton(secondText, secondAction as Function0<Unit>, false, false, 0.0f, composer, 3072, 20)
        A.d_2.a(A.m_2.a(fill), composer, 0)
        composer.endNode()
        val owner: LifecycleOwner = composer.consume(z1.a_2.a)
        composer.startReplaceableGroup(-857281011)
        val effectChanged = composer.changed(activity) or composer.changed(owner)
        var effect = composer.rememberedValue()

        // Rebuilt when activity or owner changes, so the observer always follows the current
        // lifecycle owner.
        if (effectChanged || effect == empty) {
            effect = PrivacyEffect(owner, activity, 0)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()

        J.M_2.b(
            owner,
            effect as Function1<J.J_2, J.I_2>,
            composer
        )
    }

    // The restart scope is given the original changed value, not i.
    composer.endRestartGroup()?.updateScope(PolicyScreenRestart(activity, changed, 0))
}

/**
 * Undoes the addObserver for this observer; a() removes it from the same owner it was added to.
 */
class PrivacyObserverDisposable(

    val owner: LifecycleOwner,

    val observer: PageTrackingObserver

) : J.I_2 {

    override fun a() {
        this.owner.lifecycle.removeObserver(this.observer)
    }
}

// Stores that the policy no longer has to be shown, then navigates on.
fun acceptPrivacyPolicy(activity: jcbclf_jcbclf_MainActivity) {
    with(activity.getSharedPreferences("", Context.MODE_PRIVATE).edit()) {
        putBoolean("jcbclfjcbclf_IS_PP_SHOW", false)
        // commit writes synchronously, so the flag is stored before navigation starts.
        commit()
    }
    // Kind 2 applies the same option reset as kind 1.
    activity.navController.a(
        "LoadPjcbclf",
        NavigationAction(2)
    )
}

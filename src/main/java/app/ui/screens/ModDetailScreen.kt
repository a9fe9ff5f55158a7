package app.ui.screens

import J.t0_2
import android.content.SharedPreferences
import androidx.compose.foundation.layout.FillElement
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import components.LabeledButton
import components.ScreenBackground
import components.ScreenHeader
import helpers.ComposeHelpers
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Collections
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Data
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Mod
import shared.Globals
import storage.DataHolder
import java.util.ArrayList

object ModDetailScreen {

    /**
     * Shows the selected mod: a header with its name and a list with its image,
     * the download progress and its description.
     */
    fun showModDetail(activity: jcbclf_jcbclf_MainActivity, composer: androidx.compose.runtime.a_2, changed: Int) {
        val composerImpl = composer.g(-221343172)
        // Bit 4 marks a changed activity and 2 an unchanged one. With 2, the body is skipped when
        // composerImpl.h() also allows it.
        val dirty = (if (composerImpl.y(activity)) 4 else 2) or changed
        if ((dirty and 3) == 2 && composerImpl.h()) {
            composerImpl.C()
        } else {
            composerImpl.J(246458012)
            var remembered = composerImpl.w()
            val empty = androidx.compose.runtime.a_2.a_3.a
            // Progress starts at 0, and the stored state is reused on later passes.
            if (remembered == empty) {
                remembered = androidx.compose.runtime.m_2.e(0)
                composerImpl.o(remembered)
            }
            val progressState = remembered as J.k0_2<Int>
            composerImpl.T(false)
            // The parsed data and the selected mod index are read from preferences only once.
            if (DataHolder.data == null) {
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("", 0)
                val string = sharedPreferences.getString("jcbclfjcbclf_DATA", "")
                DataHolder.data = Gson().fromJson(string, jcbclf_jcbclf_Data::class.java)
            }
            // Throws if the stored JSON was missing or parsed to null.
            val data = DataHolder.data!!
            val mods: ArrayList<jcbclf_jcbclf_Mod> =
                (data.getJcbclfjcbclfCollections().get(0) as jcbclf_jcbclf_Collections).getMods()
            // -1 means the index is not loaded yet. When nothing is stored, it falls back to 0.
            if (Globals.currentModIndex == -1) {
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("", 0)
                Globals.currentModIndex = sharedPreferences.getInt("jcbclfjcbclf_THIS_MOD_INDEX", 0)
            }
            // Throws if the stored index is outside the mod list.
            val mod = mods.get(Globals.currentModIndex)
            ScreenBackground.show(0, composerImpl)
            val fillModifier: FillElement = androidx.compose.foundation.layout.b_2.b
            val arrangement = A.b_2.a
            val measurePolicy = A.j_2.a(V.b_2.a_2.l, composerImpl, 0)
            val compositeHash = composerImpl.P
            val localMap: t0_2 = composerImpl.P()
            val modifier = V.f_2.b(composerImpl, fillModifier)
            u0.g_2.V7.getClass()
            val nodeFactory = u0.g_2.a_2.b_4
            composerImpl.B()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.m()
            }
            Globals.setNodeValue(composerImpl, measurePolicy, u0.g_2.a_2.e)
            Globals.setNodeValue(composerImpl, localMap, u0.g_2.a_2.d_4)
            val setHash = u0.g_2.a_2.f
            if (composerImpl.O || composerImpl.w() != compositeHash) {
                ComposeHelpers.setCompositeHash(compositeHash, composerImpl, compositeHash, setHash)
            }
            Globals.setNodeValue(composerImpl, modifier, u0.g_2.a_2.c_5)
            ScreenHeader.show(activity, mod.getName(), false, composerImpl, dirty and 0xe, 4)
            val listModifier = androidx.compose.foundation.layout.a_2.c(A.m_2.a(androidx.compose.foundation.layout.b_2.a), 30)
            composerImpl.J(-1018232317)
            val modChanged = composerImpl.y(mod)
            var listContent = composerImpl.w()
            // Rebuilt only when mod changes or nothing is stored yet. Otherwise the stored lambda,
            // with its captured mod and progressState, is reused.
            if (modChanged || listContent == empty) {
                listContent = ModLazyListContent(mod, progressState)
                composerImpl.o(listContent)
            }
            val content = listContent as (B.D_2) -> Unit
            composerImpl.T(false)
            B.c_2.a(0, 254, null, null, null, null, listModifier, composerImpl, content, null, false)
            composerImpl.T(true)
            val lifecycleOwner: LifecycleOwner = composerImpl.K(z1.a_2.a)
            composerImpl.J(246517780)
            // A change in activity, mod or lifecycleOwner builds a new effect that captures the
            // current values.
            val invalid = composerImpl.y(activity) or composerImpl.y(mod) or composerImpl.y(lifecycleOwner)
            var effect = composerImpl.w()
            if (invalid || effect == empty) {
                effect = ModLifecycleEffect(lifecycleOwner, activity, mod, progressState)
                composerImpl.o(effect)
            }
            val effectFn = effect as (J.J_2) -> J.I_2
            composerImpl.T(false)
            J.M_2.b(lifecycleOwner, effectFn, composerImpl)
        }
        val scope = composerImpl.V()
        if (scope != null) {
            // Restarts pass the original changed flags, not dirty.
            scope.d = ScreenRestarter(activity, changed, 0)
        }
    }

    class ModImageItem(
        private val mod: jcbclf_jcbclf_Mod,
        private val progressState: J.k0_2<Int>
    ) : (B.d_2, androidx.compose.runtime.a_2, Int) -> Unit {

        override fun invoke(item: B.d_2, composer: androidx.compose.runtime.a_2, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
            } else {
                val sizeModifier = androidx.compose.foundation.layout.b_2.a(androidx.compose.foundation.layout.b_2.a, 200)
                val boxPolicy = A.d_2.d(V.b_2.a_2.h, false)
                val compositeHash = composer.E()
                val localMap: t0_2 = composer.k()
                val modifier = V.f_2.b(composer, sizeModifier)
                u0.g_2.V7.getClass()
                val nodeFactory = u0.g_2.a_2.b_4
                if (composer.i() == null) {
                    J.H0_2.b()
                    throw NullPointerException()
                }
                composer.B()
                if (composer.e()) {
                    composer.l(nodeFactory)
                } else {
                    composer.m()
                }
                Globals.setNodeValue(composer, boxPolicy, u0.g_2.a_2.e)
                Globals.setNodeValue(composer, localMap, u0.g_2.a_2.d_4)
                val setHash = u0.g_2.a_2.f
                if (composer.e() || composer.w() != compositeHash) {
                    composer.o(compositeHash)
                    composer.d(compositeHash, setHash)
                }
                Globals.setNodeValue(composer, modifier, u0.g_2.a_2.c_5)
                // Only the first image is shown, and an empty image list throws.
                a3.r_2.a(
                    mod.getImgs().get(0),
                    androidx.compose.ui.graphics.a_2.b(androidx.compose.foundation.layout.b_2.b, E.d_2.a(10), 124927),
                    composer
                )
                // For example, a progress of 42 yields the string resource, a space and "42%".
                val label = C.a0_2.P(2131886351, composer) + " " + progressState.value + "%"
                composer.J(-239601061)
                var remembered = composer.w()
                // Created once and reused, since the click action captures nothing from this item.
                if (remembered == androidx.compose.runtime.a_2.a_3.a) {
                    remembered = ClickAction(1)
                    composer.o(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.D()
                LabeledButton.show(label, onClick, false, false, 0.0f, composer, 48, 28)
                composer.p()
            }
        }
    }

    class ModDescriptionItem(
        private val mod: jcbclf_jcbclf_Mod
    ) : (B.d_2, androidx.compose.runtime.a_2, Int) -> Unit {

        override fun invoke(item: B.d_2, composer: androidx.compose.runtime.a_2, changed: Int) {
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.C()
            } else {
                C0.d_2.b(mod.getDescription(), 0, composer, 0, 2)
            }
        }
    }

    class LifecycleObserverDisposable(
        private val owner: LifecycleOwner,
        private val observer: ModLifecycleObserver
    ) : J.I_2 {

        override fun a() {
            // Removes the exact observer added by ModLifecycleEffect, so a disposed effect leaves
            // no observer registered.
            owner.lifecycle.removeObserver(observer)
        }
    }
}

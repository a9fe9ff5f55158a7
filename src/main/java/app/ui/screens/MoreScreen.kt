package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.ui.screens2.ActivityHostKt
import app.ui.screens2.TitleBarKt
import app.ui.screens2.VerticalSpacerKt
import app.utils.AppUtils
import app.viewmodel.AdsState
import app.work.ComposeUpdater
import clicks.Clickables
import com.google.gson.Gson
import composeutil.KeyHashUpdater
import effects.EffectResult
import effects.EffectScope
import effects.Effects
import images.Images
import kotlin.jvm.internal.Ref
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.ScopedModifiers
import lazylist.LazyColumns
import locals.LifecycleLocals
import app.rennolor.apps.RennoLorApplication
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_AssetsMore
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Data
import nodes.ComposeNodes
import painting.ShapeDefaults
import resources.StringResources
import shapes.Shapes
import texts.Titles
import uicore.Alignments
import uicore.ModifierMaterializer

internal object MoreScreen {

    /**
     * Draws entry i of assetsData.getMore(). An i outside that list makes get() throw, so the
     * caller must keep i within its size.
     */
    fun showMoreItem(activity: jcbclf_jcbclf_MainActivity, i: Int, composerB: Composer, i3: Int) {

        val composerB3 = composerB.g(-879488140)

        var i4 = i3
        // The flag bits are filled only where the caller left them empty. Bits 0x6 come from
        // y(activity) as 4 or 2, and bits 0x30 come from b(i) as 32 or 16.
        if ((i3 and 6) == 0) {
            i4 = i3 or (if (composerB3.y(activity)) 4 else 2)
        }
        if ((i3 and 0x30) == 0) {
            i4 = i4 or (if (composerB3.b(i)) 32 else 16)
        }
        // Mask 19 = 0x13 and 18 = 0x12. Example: i3 = 0 with y and b both false gives i4 = 2 | 16
        // = 18, so the body is skipped only when h() is also true.
        if (((i4 and 19) != 18 || !composerB3.h())) {
            // A ref rather than a plain value, because BundleOpenAction reads the element later,
            // at click time.
            val objectRef0 = Ref.ObjectRef<jcbclf_jcbclf_AssetsMore>()
            objectRef0.element = RennoLorApplication.assetsData.getMore().get(i)
            // English is the fallback. Only the codes "ru" and "pt" select another name.
            var stringB = objectRef0.element.nameEn
            if (AppUtils.language(activity) == "ru") {
                stringB = objectRef0.element.nameRu
            } else if (AppUtils.language(activity) == "pt") {
                stringB = objectRef0.element.namePt
            }
            val f = androidx.compose.foundation.layout.b_2.a

            val modifierD =
                androidx.compose.foundation.layout.a_2.d(f, 0.0f, 15, 7)

            val measurePolicyD = BoxPolicies.boxPolicy(
                Alignments.Presets.boxAlignment, false
            )

            // Captured before B(). It is compared with w() further down, and KeyHashUpdater runs
            // only when O is true or the two values differ.
            val i32 = composerB3.P

            val iP = composerB3.P()

            val modifierB = ModifierMaterializer.materialize(
                composerB3, modifierD
            )

            val function0B = ComposeNodes.Factories.nodeFactory

            // The outer box: B(), then l() or m() depending on O, then the sets for measure
            // policy, locals, key hash and modifier. The row at 288 repeats the same sequence.
            composerB3.B()

            if (composerB3.O) {
                composerB3.l(function0B)
            } else {
                composerB3.m()
            }

            val function2C = ComposeNodes.Factories.setMeasurePolicy

            ComposeUpdater.set(
                composerB3,
                measurePolicyD,
                function2C
            )

            val function2C2 = ComposeNodes.Factories.setLocals

            ComposeUpdater.set(
                composerB3,
                iP,
                function2C2
            )

            val function2C3 = ComposeNodes.Factories.setKeyHash

            if ((composerB3.O) || !(composerB3.w() == i32)) {
                KeyHashUpdater.update(
                    i32,
                    composerB3,
                    i32,
                    function2C3
                )
            }

            val function2C4 = ComposeNodes.Factories.setModifier

            ComposeUpdater.set(
                composerB3,
                modifierB,
                function2C4
            )

            // The whole row is clickable. The click runs BundleOpenAction with the same ref that
            // supplies the name and image path.
            val fA4 = Clickables.clickable(

                androidx.compose.foundation.a_2.a(

                    androidx.compose.ui.graphics.a_2.b(
                        f,
                        Shapes.rounded(10.0f),
                        124927
                    ),
                    AdsState.color(
                        3432026256L
                    ),
                    ShapeDefaults.defaultShape
                ),
                BundleOpenAction(
                    activity,
                    objectRef0
                ),
                7
            )

            val modifierB2 =
                androidx.compose.foundation.layout.a_2.b(
                    fA4, 10.0f
                )

            val measurePolicyC =
                Arrangements.defaultArrangement

            val measurePolicyD2 =
                RowPolicies.rowPolicy(
                    composerB3
                )

            // This is a separate capture for the inner row and must not be reused from the box at
            // 190.
            val i33 = composerB3.P

            val iP2 = composerB3.P()

            val modifierB3 = ModifierMaterializer.materialize(
                composerB3, modifierB2
            )

            val function0B2 =
                ComposeNodes.Factories.nodeFactory

            composerB3.B()

            if (composerB3.O) {
                composerB3.l(function0B2)
            } else {
                composerB3.m()
            }

            val function2C5 =
                ComposeNodes.Factories.setMeasurePolicy

            ComposeUpdater.set(
                composerB3,
                measurePolicyD2,
                function2C5
            )

            val function2C6 =
                ComposeNodes.Factories.setLocals

            ComposeUpdater.set(
                composerB3,
                iP2,
                function2C6
            )

            val function2C7 =
                ComposeNodes.Factories.setKeyHash

            if ((composerB3.O) || !(composerB3.w() == i33)) {
                KeyHashUpdater.update(
                    i33,
                    composerB3,
                    i33,
                    function2C7
                )
            }

            val function2C8 =
                ComposeNodes.Factories.setModifier

            ComposeUpdater.set(
                composerB3,
                modifierB3,
                function2C8
            )

            val modifierC2 =
                androidx.compose.foundation.layout.b_2.c(
                    40
                )

            val modifierB4 =
                androidx.compose.ui.graphics.a_2.b(
                    modifierC2,
                    Shapes.rounded(4),
                    124927
                )

            Images.image(
                "file:///android_asset/" + objectRef0.element.path,
                modifierB4,
                composerB3
            )

            VerticalSpacerKt.VerticalSpacer(
                10.0f,
                composerB3,
                6
            )

            Titles.title(
                stringB,
                5,
                composerB3,
                0,
                0
            )

            // Two T(true) calls, one for each B() above. Adding or removing a nested node means
            // keeping these balanced.
            composerB3.T(true)
            composerB3.T(true)

        } else {
            composerB3.C()
        }

        val scopeV = composerB3.V()

        if (scopeV != null) {
            // Captures the original i3, not i4, so a rerun starts again from the caller's flags.
            scopeV.d = ComposeLambda4(
                activity,
                i,
                i3
            )
        }
    }

    /**
     * Builds the column in this order: icon, title bar, list, ads content, activity host. The
     * lifecycle effect is set up after the column.
     */
    fun showMoreScreen(activity: jcbclf_jcbclf_MainActivity, composerB: Composer, i3: Int) {

        val composerB3 = composerB.g(604345250)

        // Bits 4 or 2 are always added from y(activity) here, unlike showMoreItem, which adds them
        // only when bits 0x6 are empty. Example: y false and i3 = 0 gives i4 = 2.
        val i4 = i3 or (if (composerB3.y(activity)) 4 else 2)
        // With i4 and 3 equal to 2 and h() true, only C() runs.
        if ((i4 and 3) != 2 || !composerB3.h()) {
            val objectRef2 =
                Ref.BooleanRef()

            // Parsed only while AdsState.data is null. Later calls reuse the cached object and
            // never reread the preferences.
            if (AdsState.data == null) {

                val sharedPreferences =
                    activity.getSharedPreferences("", 0)

                val stringA =
                    sharedPreferences.getString(
                        "jcbclfjcbclf_DATA",
                        ""
                    )

                AdsState.data =
                    Gson().fromJson(stringA, jcbclf_jcbclf_Data::class.java)
            }

            // The non-null assertion throws if no data was cached and Gson returned null for the
            // stored string.
            val data = AdsState.data!!

            // The flag goes into a ref so that ScreenListContent and AdsStatusItem read it when
            // the list items run.
            objectRef2.element =
                data.jcbclfjcbclfAds.enable

            app.ui.screens2.FirstIconKt.FirstIcon(0, composerB3)

            val fillMaxSize =
                androidx.compose.foundation.layout.b_2.b

            val verticalA =
                Alignments.Presets.columnAlignment

            val arrangementC =
                Arrangements.defaultArrangement

            val rowMeasurePolicyA =
                ColumnPolicies.columnPolicy(
                    verticalA,
                    composerB3,
                    48
                )

            val i32 = composerB3.P

            val iP = composerB3.P()

            val modifierB = ModifierMaterializer.materialize(
                composerB3, fillMaxSize
            )

            val function0B = ComposeNodes.Factories.nodeFactory

            composerB3.B()

            if (composerB3.O) {
                composerB3.l(function0B)
            } else {
                composerB3.m()
            }

            val function2C = ComposeNodes.Factories.setMeasurePolicy

            ComposeUpdater.set(
                composerB3,
                rowMeasurePolicyA,
                function2C
            )

            val function2C2 = ComposeNodes.Factories.setLocals

            ComposeUpdater.set(
                composerB3,
                iP,
                function2C2
            )

            val function2C3 = ComposeNodes.Factories.setKeyHash

            if ((composerB3.O) || !(composerB3.w() == i32)) {
                KeyHashUpdater.update(
                    i32,
                    composerB3,
                    i32,
                    function2C3
                )
            }

            val function2C4 = ComposeNodes.Factories.setModifier

            ComposeUpdater.set(
                composerB3,
                modifierB,
                function2C4
            )

            // Passes the activity's flag bits (i4 and 14) plus 384. Example: i4 = 6 gives 6 or 384
            // = 390.
            TitleBarKt.TitleBar(

                activity,
                StringResources.string(
                    2131886355,
                    composerB3
                ),
                true,
                composerB3,
                (i4 and 14) or 384,
                0
            )

            val verticalA2 =
                ScopedModifiers.scoped(
                    androidx.compose.foundation.layout.b_2.a
                )

            val modifierC = androidx.compose.foundation.layout.a_2.c(

                verticalA2,
                30
            )

            // The list content gets the ads flag ref and the activity. Its modifier comes from the
            // a_2.c call just above.
            LazyColumns.lazyColumn(

                0,
                254,
                null,
                null,
                null,
                null,
                modifierC,
                composerB3,
                ScreenListContent(

                    objectRef2,
                    activity,
                    1
                ),
                null,
                false
            )

            AdsState.adsContent(
                activity,
                composerB3,
                (i4 and 14) or 48
            )

            ActivityHostKt.ActivityHost(
                activity,
                composerB3,
                i4 and 14
            )

            // Pairs with the B() at 442. The lifecycle effect below sits outside the column node.
            composerB3.T(true)

            val objectA =
                composerB3.K(
                    LifecycleLocals.owner
                ) as LifecycleOwner

            composerB3.J(-2074309160)

            // Uses or instead of ||, so both y() calls always run, even when the first returns
            // true.
            val zY2 =
                (composerB3.y(activity)) or (composerB3.y(
                    objectA
                ))

            var objectW =
                composerB3.w()

            // A new LifecycleEffect is built and stored with o() only when activity or owner
            // changed or w() returns Composer.a_3.a. Otherwise the stored instance is reused.
            if ((zY2) || objectW == Composer.a_3.a) {

                val lifecycleEffect =
                    LifecycleEffect(

                        objectA,
                        activity,
                        1
                    )

                composerB3.o(lifecycleEffect)

                objectW = lifecycleEffect
            }

            @Suppress("UNCHECKED_CAST")
            val function1L =
                objectW as Function1<EffectScope, EffectResult>

            // Closes the group opened by J(-2074309160). It must stay after the cached-lambda
            // read.
            composerB3.T(false)

            // Keyed on the lifecycle owner. The effect function is the same instance across runs
            // unless rebuilt above.
            Effects.disposableEffect(
                objectA,
                function1L,
                composerB3
            )
        } else {
            composerB3.C()
        }

        val scopeV = composerB3.V()

        if (scopeV != null) {
            // Reruns with the caller's i3, so the flag bits are computed afresh each time.
            scopeV.d = ComposeLambda2(
                activity,
                i3,
                1
            )
        }
    }
}

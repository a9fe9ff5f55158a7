package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.ui.compose.ComposeCalls
import app.ui.compose.lowered
import app.ui.images.networkImage
import app.ui.widgets.VerticalSpacer
import app.ui.widgets.drawFirstIcon
import app.ui.widgets.showActivity
import app.ui.widgets.titleBar
import app.ui.widgets.TitleText
import app.utils.AppUtils
import app.viewmodel.AdsState
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import app.rennolor.apps.RennoLorApplication
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.AssetsMore
import ralvatra.rennolor.apps.model.Data

internal object MoreScreen {

    /**
     * Draws entry i of assetsData.getMore(). An i outside that list makes get() throw, so the
     * caller must keep i within its size.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun showMoreItem(activity: MainActivity, i: Int, composerB: Composer, i3: Int) {

        val composerB3 = composerB.startRestartGroup(-879488140)

        var i4 = i3
        // The flag bits are filled only where the caller left them empty. Bits 0x6 come from
        // changed(activity) as 4 or 2, and bits 0x30 come from changed(i) as 32 or 16.
        if ((i3 and 6) == 0) {
            i4 = i3 or (if (composerB3.changed(activity)) 4 else 2)
        }
        if ((i3 and 0x30) == 0) {
            i4 = i4 or (if (composerB3.changed(i)) 32 else 16)
        }
        // Mask 19 = 0x13 and 18 = 0x12. Example: i3 = 0 with y and b both false gives i4 = 2 | 16
        // = 18, so the body is skipped only when skipping is also true.
        if (((i4 and 19) != 18 || !composerB3.skipping)) {
            // A ref rather than a plain value, because BundleOpenAction reads the element later,
            // at click time.
            val objectRef0 = Ref.ObjectRef<AssetsMore>()
            objectRef0.element = RennoLorApplication.assetsData.more.get(i)
            // English is the fallback. Only the codes "ru" and "pt" select another name.
            var stringB = objectRef0.element.nameEn
            if (AppUtils.language(activity) == "ru") {
                stringB = objectRef0.element.nameRu
            } else if (AppUtils.language(activity) == "pt") {
                stringB = objectRef0.element.namePt
            }
            val f = Modifier.fillMaxWidth()

            val modifierD =
                f.padding(bottom = 15.dp)

            val measurePolicyD = ComposeCalls.boxPolicy(Alignment.TopStart)

            // Captured before startReusableNode(). It is compared with rememberedValue() further down, and the
            // key hash is applied only while inserting or when the two values differ.
            val i32 = composerB3.compoundKeyHash

            val iP = composerB3.currentCompositionLocalMap

            val modifierB = ComposeCalls.materialize(
                composerB3, modifierD
            )

            val function0B = ComposeCalls.NODE

            // The outer box: startReusableNode(), then createNode() or useNode() depending on inserting, then the sets for measure
            // policy, locals, key hash and modifier. The row at 288 repeats the same sequence.
            composerB3.startReusableNode()

            if (composerB3.inserting) {
                composerB3.createNode(function0B)
            } else {
                composerB3.useNode()
            }

            val function2C = ComposeCalls.SET_MEASURE_POLICY

            ComposeCalls.set(
                composerB3,
                measurePolicyD,
                function2C
            )

            val function2C2 = ComposeCalls.SET_LOCALS

            ComposeCalls.set(
                composerB3,
                iP,
                function2C2
            )

            val function2C3 = ComposeCalls.SET_KEY_HASH

            if ((composerB3.inserting) || !(composerB3.rememberedValue() == i32)) {
                composerB3.updateRememberedValue(i32)
                composerB3.apply(i32, function2C3)
            }

            val function2C4 = ComposeCalls.SET_MODIFIER

            ComposeCalls.set(
                composerB3,
                modifierB,
                function2C4
            )

            // The whole row is clickable. The click runs BundleOpenAction with the same ref that
            // supplies the name and image path.
            val fA4 = f.clip(RoundedCornerShape(10.0.dp))
                .background(
                    AdsState.color(
                        3432026256L
                    ),
                    RectangleShape
                )
                .clickable(onClick = BundleOpenAction(
                    activity,
                    objectRef0
                )::invoke)

            val modifierB2 =
                fA4.padding(10.dp)

            val measurePolicyC =
                Arrangement.Top

            val measurePolicyD2 =
                ComposeCalls.rowPolicy(composerB3)

            // This is a separate capture for the inner row and must not be reused from the box at
            // 190.
            val i33 = composerB3.compoundKeyHash

            val iP2 = composerB3.currentCompositionLocalMap

            val modifierB3 = ComposeCalls.materialize(
                composerB3, modifierB2
            )

            val function0B2 =
                ComposeCalls.NODE

            composerB3.startReusableNode()

            if (composerB3.inserting) {
                composerB3.createNode(function0B2)
            } else {
                composerB3.useNode()
            }

            val function2C5 =
                ComposeCalls.SET_MEASURE_POLICY

            ComposeCalls.set(
                composerB3,
                measurePolicyD2,
                function2C5
            )

            val function2C6 =
                ComposeCalls.SET_LOCALS

            ComposeCalls.set(
                composerB3,
                iP2,
                function2C6
            )

            val function2C7 =
                ComposeCalls.SET_KEY_HASH

            if ((composerB3.inserting) || !(composerB3.rememberedValue() == i33)) {
                composerB3.updateRememberedValue(i33)
                composerB3.apply(i33, function2C7)
            }

            val function2C8 =
                ComposeCalls.SET_MODIFIER

            ComposeCalls.set(
                composerB3,
                modifierB3,
                function2C8
            )

            val modifierC2 =
                Modifier.size(40.dp)

            val modifierB4 =
                modifierC2.clip(RoundedCornerShape(4.dp))

            val iconPath = "file:///android_asset/" + objectRef0.element.path
            lowered(composerB3) { networkImage(iconPath, modifierB4) }

            lowered(composerB3) { VerticalSpacer(10.0f) }

            lowered(composerB3) { TitleText(stringB, 5) }

            // Two endNode() calls, one for each startReusableNode() above. Adding or removing a nested node means
            // keeping these balanced.
            composerB3.endNode()
            composerB3.endNode()

        } else {
            composerB3.skipToGroupEnd()
        }

        val scopeV = composerB3.endRestartGroup()

        if (scopeV != null) {
            // Captures the original i3, not i4, so a rerun starts again from the caller's flags.
            scopeV.updateScope(ComposeLambda4(activity, i, i3) as (Composer, Int) -> Unit)
        }
    }

    /**
     * Builds the column in this order: icon, title bar, list, ads content, activity host. The
     * lifecycle effect is set up after the column.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun showMoreScreen(activity: MainActivity, composerB: Composer, i3: Int) {

        val composerB3 = composerB.startRestartGroup(604345250)

        // Bits 4 or 2 are always added from changed(activity) here, unlike showMoreItem, which adds them
        // only when bits 0x6 are empty. Example: y false and i3 = 0 gives i4 = 2.
        val i4 = i3 or (if (composerB3.changed(activity)) 4 else 2)
        // With i4 and 3 equal to 2 and skipping true, only skipToGroupEnd() runs.
        if ((i4 and 3) != 2 || !composerB3.skipping) {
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
                    Gson().fromJson(stringA, Data::class.java)
            }

            // The non-null assertion throws if no data was cached and Gson returned null for the
            // stored string.
            val data = AdsState.data!!

            // The flag goes into a ref so that ScreenListContent and AdsStatusItem read it when
            // the list items run.
            objectRef2.element =
                data.ads.enable

            drawFirstIcon(0, composerB3)

            val fillMaxSize =
                Modifier.fillMaxSize()

            val verticalA =
                Alignment.CenterHorizontally

            val arrangementC =
                Arrangement.Top

            val rowMeasurePolicyA =
                ComposeCalls.columnPolicy(
                    verticalA,
                    composerB3,
                    48
                )

            val i32 = composerB3.compoundKeyHash

            val iP = composerB3.currentCompositionLocalMap

            val modifierB = ComposeCalls.materialize(
                composerB3, fillMaxSize
            )

            val function0B = ComposeCalls.NODE

            composerB3.startReusableNode()

            if (composerB3.inserting) {
                composerB3.createNode(function0B)
            } else {
                composerB3.useNode()
            }

            val function2C = ComposeCalls.SET_MEASURE_POLICY

            ComposeCalls.set(
                composerB3,
                rowMeasurePolicyA,
                function2C
            )

            val function2C2 = ComposeCalls.SET_LOCALS

            ComposeCalls.set(
                composerB3,
                iP,
                function2C2
            )

            val function2C3 = ComposeCalls.SET_KEY_HASH

            if ((composerB3.inserting) || !(composerB3.rememberedValue() == i32)) {
                composerB3.updateRememberedValue(i32)
                composerB3.apply(i32, function2C3)
            }

            val function2C4 = ComposeCalls.SET_MODIFIER

            ComposeCalls.set(
                composerB3,
                modifierB,
                function2C4
            )

            // Passes the activity's flag bits (i4 and 14) plus 384. Example: i4 = 6 gives 6 or 384
            // = 390.
            titleBar(

                activity,
                ComposeCalls.string(
                    2131886355,
                    composerB3
                ),
                true,
                composerB3,
                (i4 and 14) or 384,
                0
            )

            val verticalA2 =
                ComposeCalls.weight(
                    Modifier.fillMaxWidth()
                )

            val modifierC = verticalA2.padding(30.dp)

            // The list content gets the ads flag ref and the activity. Its modifier comes from the
            // padding call just above.
            ComposeCalls.lazyColumn(modifierC, ScreenListContent(

                    objectRef2,
                    activity,
                    1
                ), composerB3)

            AdsState.adsContent(
                activity,
                composerB3,
                (i4 and 14) or 48
            )

            showActivity(
                activity,
                composerB3,
                i4 and 14
            )

            // Pairs with the startReusableNode() above. The lifecycle effect below sits outside the column node.
            composerB3.endNode()

            val objectA =
                ComposeCalls.lifecycleOwner(composerB3)

            composerB3.startReplaceableGroup(-2074309160)

            // Uses or instead of ||, so both changed() calls always run, even when the first returns
            // true.
            val zY2 =
                (composerB3.changed(activity)) or (composerB3.changed(
                    objectA
                ))

            var objectW =
                composerB3.rememberedValue()

            // A new PageObserverEffect is built and remembered only when activity or owner
            // changed or rememberedValue() returns Composer.Empty. Otherwise the stored instance is reused.
            if ((zY2) || objectW == Composer.Empty) {

                val lifecycleEffect =
                    PageObserverEffect(

                        objectA,
                        activity,
                        1
                    )

                composerB3.updateRememberedValue(lifecycleEffect)

                objectW = lifecycleEffect
            }

            @Suppress("UNCHECKED_CAST")
            val function1L =
                objectW as Function1<DisposableEffectScope, DisposableEffectResult>

            // Closes the group opened by startReplaceableGroup(-2074309160). It must stay after the cached-lambda
            // read.
            composerB3.endReplaceableGroup()

            // Keyed on the lifecycle owner. The effect function is the same instance across runs
            // unless rebuilt above.
            ComposeCalls.disposableEffect(
                objectA,
                function1L,
                composerB3
            )
        } else {
            composerB3.skipToGroupEnd()
        }

        val scopeV = composerB3.endRestartGroup()

        if (scopeV != null) {
            // Reruns with the caller's i3, so the flag bits are computed afresh each time.
            scopeV.updateScope(ComposeLambda2(activity, i3, 1) as (Composer, Int) -> Unit)
        }
    }
}

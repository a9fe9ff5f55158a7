package app.ui.screens

import adsdk.LogSettings
import adtypes.AdKind
import adtypes.ManagerOptions
import android.app.AlertDialog
import android.util.Log
import androidx.compose.foundation.layout.FillElement
import app.helpers.ComposeHelper
import app.navigation.NavigateOptions
import app.network.AdsInitListener
import app.network.AppUtils
import app.ui.screens2.drawSecondIcon
import app.ui.screens2.horizontalSpace
import app.viewmodel.AdsState
import app.work.ComposeUpdater
import com.google.gson.Gson
import effects.EffectResult
import effects.EffectRunner
import httpbody.ResponseContent
import httpcall.CallResult
import httpcall.RequestCall
import httpcall.RequestCallback
import images.ImageViews
import io.appmetrica.analytics.AppMetrica
import java.nio.charset.StandardCharsets
import layoutkit.Arrangements
import layoutkit.CallbackEffects
import layoutkit.ColumnPolicies
import layoutkit.ColumnScopes
import layoutkit.Spacers
import lifecycles.LifecycleLocals
import app.rennolor.apps.jcbclf_jcbclf_Ajcbclf
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Data
import modifiers.Alignments
import modifiers.ModifierMaterializer
import progress.InsetsControllerBase
import resources.PainterResources
import scaling.ImageScales
import shapes.RoundedShapes
import startup.ContinueAction
import textkit.ReaderUtils
import textkit.StringResources
import uinode.UiNode

object StartupScreen {
    fun ScreenContent(activity: jcbclf_jcbclf_MainActivity, composer: androidx.compose.runtime.a_2, i: Int) {
        val restartComposer = composer.g(2119528450)
        // The low two bits of (4 or 2 from y(activity)) or i must equal 2 to reach the h() check.
        // For example, i = 0 with y false gives 2, but i = 1 gives 3 and the body always runs.
        if ((((if (restartComposer.y(activity)) 4 else 2) or i) and 3) == 2 && restartComposer.h()) {
            restartComposer.C()
        } else {
            restartComposer.J(-1101049215)
            var value = restartComposer.w()
            val empty = androidx.compose.runtime.a_2.a_3.a
            // The callback is built only when w() returns the shared empty marker. Later passes
            // reuse the instance already handed to o(), so register sees the same object.
            if (value === empty) {
                value = ScreenCallback(0)
                restartComposer.o(value)
            }
            val function0 = value as () -> Unit
            restartComposer.T(false)
            CallbackEffects.register(false, function0, restartComposer, 48)
            drawSecondIcon(0, restartComposer)
            val paddedModifier = androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.b_2.b, 30f)
            val alignment = Alignments.Defaults.horizontal
            val arrangement = Arrangements.top
            val materializer = ColumnPolicies.measurePolicy(alignment, restartComposer, 48)
            val density2 = restartComposer.P
            val density2P = restartComposer.P()
            val materializer2 = ModifierMaterializer.materialize(restartComposer, paddedModifier)
            val factory2 = UiNode.NodeSetters.nodeFactory
            restartComposer.B()
            if (restartComposer.O) {
                restartComposer.l(factory2)
            } else {
                restartComposer.m()
            }
            ComposeUpdater.set(restartComposer, materializer, UiNode.NodeSetters.setMeasurePolicy)
            ComposeUpdater.set(restartComposer, density2P, UiNode.NodeSetters.setLocalValues)
            val worker2 = UiNode.NodeSetters.setKeyHash
            // The key hash is reapplied when O is set or the stored value no longer equals
            // density2.
            if (restartComposer.O || restartComposer.w() != density2) {
                ComposeHelper.applyKeyHash(density2, restartComposer, density2, worker2)
            }
            ComposeUpdater.set(restartComposer, materializer2, UiNode.NodeSetters.setModifier)
            val fill: FillElement = androidx.compose.foundation.layout.b_2.a
            // All three spacers use the same weighted fill, so they are sized alike. Adding or
            // removing one moves the icon, text and indicator.
            Spacers.spacer(ColumnScopes.weight(fill), restartComposer, 0)
            val sizedModifier = androidx.compose.foundation.layout.b_2.c(150f)
            // This value sets both the image corner radius and the horizontalSpace below, so
            // changing it changes both.
            val cornerSize = 10f
            val modifier2 = androidx.compose.ui.graphics.a_2.b(sizedModifier, RoundedShapes.rounded(cornerSize), 124927)
            val intRes = PainterResources.painter(2131689475, restartComposer)
            val contentScaleFit = ImageScales.Presets.imageScale
            ImageViews.image(intRes, modifier2, null, contentScaleFit, 0.0f, restartComposer, 24624)
            horizontalSpace(cornerSize, restartComposer, 6)
            ReaderUtils.showText(StringResources.string(2131886335, restartComposer), 3, restartComposer, 0, 0)
            Spacers.spacer(ColumnScopes.weight(fill), restartComposer, 0)
            // 4294967295 is 0xFFFFFFFF, with every channel bit set.
            InsetsControllerBase.indicator(null, 0, 0L, AdsState.colorOf(4294967295L), restartComposer, 3072)
            Spacers.spacer(ColumnScopes.weight(fill), restartComposer, 0)
            restartComposer.T(true)
            val lifecycleOwner3: androidx.lifecycle.s_2 = restartComposer.K(LifecycleLocals.owner)
            restartComposer.J(-1101010017)
            // The observer effect is rebuilt on the first pass and whenever the activity or the
            // lifecycle owner changes.
            val changedInstance3 = restartComposer.y(activity) or restartComposer.y(lifecycleOwner3)
            var value3 = restartComposer.w()
            if (changedInstance3 || value3 === empty) {
                value3 = LoadPageObserver(lifecycleOwner3, activity, 0)
                restartComposer.o(value3)
            }
            val effect = value3 as (Any?) -> Any?
            restartComposer.T(false)
            EffectRunner.runWithCleanup(lifecycleOwner3, effect, restartComposer)
        }
        val scope = restartComposer.V()
        if (scope != null) {
            // MainActivityLambda keeps activity and i, so this scope can run again with the same
            // arguments.
            scope.d = MainActivityLambda(activity, i, 0)
        }
    }

    fun showLoadError(activity: jcbclf_jcbclf_MainActivity) {
        try {
            AppMetrica.reportEvent("LoadPage:LoadError")
        } catch (exception: Exception) {
            // Analytics failures must not block the error dialog.
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(2131886338))
        builder.setMessage(activity.getString(2131886337))
        builder.setPositiveButton(
            activity.getString(2131886336),
            DialogConfirmListener(activity)
        )
        val alertDialog = builder.create()
        // The dialog cannot be dismissed any other way, so the positive button and its
        // DialogConfirmListener are the only way out.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    fun fetchConfig(activity: jcbclf_jcbclf_MainActivity) {
        val language = AppUtils.getLanguage(activity)
        val headers = hashMapOf(
            "Content-Type" to "application/json; charset=UTF-8",
            "X-BUNDLE" to activity.packageName,
            "X-LANGUAGE" to language
        )
        jcbclf_jcbclf_Ajcbclf.api.loadConfig(activity.getString(2131886333), headers)
            .enqueue(object : RequestCallback<ResponseContent> {
                // A transport failure shows the same blocking error dialog as a bad response.
                override fun onFailed(call: RequestCall<ResponseContent>, t: Throwable) {
                    StartupScreen.showLoadError(activity)
                }

                override fun onResult(
                    call: RequestCall<ResponseContent>,
                    response: CallResult<ResponseContent>
                ) {
                    // A non-success response is handled like a failure, and its body is never
                    // parsed.
                    if (!response.raw.succeeded()) {
                        StartupScreen.showLoadError(activity)
                        return
                    }
                    val data: jcbclf_jcbclf_Data = Gson().fromJson(
                        response.body!!.string().toByteArray(StandardCharsets.UTF_8)
                            .decodeToString(),
                        jcbclf_jcbclf_Data::class.java
                    )
                    // A failing force-update check falls through to the normal startup.
                    try {
                        // Only an enabled flag with versionCode above 2 redirects; 3 navigates, 2
                        // does not. Returning here means the data is neither stored nor used to
                        // start ads.
                        if (data.jcbclfjcbclfForceUpdate.enable && data.jcbclfjcbclfForceUpdate.versionCode > 2) {
                            activity.getNavController().navigate("UpdatePjcbclf", NavigateOptions(2))
                            return
                        }
                    } catch (exception: Exception) {
                    }
                    AdsState.data = data
                    // commit() writes synchronously on the callback thread, and its result is not
                    // checked.
                    activity.getSharedPreferences("", 0).edit().putString(
                        "jcbclfjcbclf_DATA",
                        Gson().toJson(AdsState.data)
                    ).commit()
                    // This continuation is the single way forward. It runs directly when ads are
                    // off or setup throws, and otherwise goes to AdsInitListener.
                    val initAppoId = ContinueAction(activity, 1)
                    Log.d("max", "initAppo")
                    try {
                        if (activity.isAdsEnabled()) {
                            Log.d("max", "isAdsEnable()")
                            val manager = LogSettings.manager
                            val initializer = com.velvovik.internal.mediation.d_2()
                            initializer.b = activity.packageName
                            val formatTypes = arrayOf(AdKind.Banner, AdKind.Interstitial, AdKind.AppOpen)
                            // Reset before OR-ing, so the mask depends only on formatTypes.
                            initializer.c = 0
                            // Combine the bit flag of each requested ad format.
                            for (type in formatTypes) {
                                // Indexes 0 to 4 map to 1, 2, 4, 64 and 8, and any other index
                                // adds nothing. Indexes 0, 1 and 2 would give 1 | 2 | 4 = 7.
                                initializer.c = initializer.c or when (type.index) {
                                    0 -> 1
                                    1 -> 2
                                    2 -> 4
                                    3 -> 64
                                    4 -> 8
                                    else -> 0
                                }
                            }
                            initializer.e = ManagerOptions()
                            initializer.a = AdsInitListener(activity, initAppoId)
                            jcbclf_jcbclf_MainActivity.appMetricaReporter = initializer.a(activity)
                        } else {
                            initAppoId.invoke()
                        }
                    } catch (exception2: Exception) {
                        // Any exception during ad setup still lets startup continue.
                        initAppoId.invoke()
                    }
                }
            })
    }

    class ObserverCleanup(
        val lifecycleOwner: androidx.lifecycle.s_2,
        val observer: ScreenLifecycleObserver
    ) : EffectResult {
        /**
         * Removing the observer stops it from receiving events after the effect is disposed.
         */
        override fun dispose() {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

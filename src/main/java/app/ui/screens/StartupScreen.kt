/*
 * Shows the startup screen and runs the config request that decides the next step. ScreenContent
 * lays out a padded column with an image, the app name and a spinner, and ties a remembered
 * LoadPageObserver effect to the activity and lifecycle owner. fetchConfig sends the request;
 * errors open a non-cancelable dialog from showLoadError, a force-update flag navigates away, and
 * otherwise the parsed Data is stored and either ad setup starts or continueAction runs.
 * ObserverCleanup removes an observer on dispose.
 */
package app.ui.screens

import cas.LogSettings
import adtypes.AdKind
import adtypes.ManagerOptions
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.ui.compose.ComposeCalls
import app.ui.compose.lowered
import app.ui.widgets.DescriptionText
import androidx.navigation.NavOptionsBuilder
import android.app.AlertDialog
import android.util.Log
import app.network.AdsInitListener
import app.utils.AppUtils
import app.ui.widgets.drawSecondIcon
import app.ui.widgets.horizontalSpace
import app.viewmodel.AdsState
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import io.appmetrica.analytics.AppMetrica
import java.nio.charset.StandardCharsets
import app.rennolor.apps.RennoLorApplication
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Data
import com.velvovik.internal.mediation.AdsInitializer

object StartupScreen {
    /**
     * Restart groups, replaceable groups and the node must open and close in the order shown;
     * Compose matches remembered slots by position, so moving or dropping one of these calls
     * shifts which remembered value each later read sees.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun ScreenContent(activity: MainActivity, composer: Composer, i: Int) {
        val restartComposer = composer.startRestartGroup(2119528450)
        // The low two bits of (4 or 2 from changed(activity)) or i must equal 2 to reach the skipping check.
        // For example, i = 0 with changed false gives 2, but i = 1 gives 3 and the body always runs.
        if ((((if (restartComposer.changed(activity)) 4 else 2) or i) and 3) == 2 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            restartComposer.startReplaceableGroup(-1101049215)
            var value = restartComposer.rememberedValue()
            val empty = Composer.Empty
            // The callback is built only when rememberedValue() returns the shared empty marker. Later passes
            // reuse the instance already remembered, so the back handler sees the same object.
            if (value === empty) {
                value = ScreenCallback(0)
                restartComposer.updateRememberedValue(value)
            }
            val function0 = value as () -> Unit
            restartComposer.endReplaceableGroup()
            ComposeCalls.backHandler(false, function0, restartComposer, 48)
            drawSecondIcon(0, restartComposer)
            // The column fills the screen inside 30 dp of padding and centres its children
            // horizontally.
            val paddedModifier = Modifier.fillMaxSize().padding(30.dp)
            val alignment = Alignment.CenterHorizontally
            val materializer = ComposeCalls.columnPolicy(alignment, restartComposer, 48)
            // The key hash and composition locals are read before startReusableNode and written to
            // the node afterwards through the SET_* setters, together with the measure policy and
            // modifier.
            val density2 = restartComposer.compoundKeyHash
            val density2P = restartComposer.currentCompositionLocalMap
            val materializer2 = ComposeCalls.materialize(restartComposer, paddedModifier)
            val factory2 = ComposeCalls.NODE
            // A layout node is created only while inserting; on recomposition the existing node is
            // reused and the setters below update its fields.
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(factory2)
            } else {
                restartComposer.useNode()
            }
            ComposeCalls.set(restartComposer, materializer, ComposeCalls.SET_MEASURE_POLICY)
            ComposeCalls.set(restartComposer, density2P, ComposeCalls.SET_LOCALS)
            val worker2 = ComposeCalls.SET_KEY_HASH
            // The key hash is reapplied when inserting or when the stored value no longer equals
            // density2.
            if (restartComposer.inserting || restartComposer.rememberedValue() != density2) {
                restartComposer.updateRememberedValue(density2)
                restartComposer.apply(density2, worker2)
            }
            ComposeCalls.set(restartComposer, materializer2, ComposeCalls.SET_MODIFIER)
            val fill = Modifier.fillMaxWidth()
            // The same weighted modifier is used for three spacers: before the image, before the
            // spinner, and after the spinner.
            ComposeCalls.spacer(ComposeCalls.weight(fill), restartComposer, 0)
            val sizedModifier = Modifier.size(150.dp)
            val cornerSize = 10f
            val modifier2 = sizedModifier.clip(RoundedCornerShape(cornerSize.dp))
            val intRes = ComposeCalls.painter(2131689475, restartComposer)
            val contentScaleFit = ContentScale.Fit
            ComposeCalls.image(intRes, modifier2, contentScaleFit, restartComposer)
            horizontalSpace(cornerSize, restartComposer, 6)
            val appName = ComposeCalls.string(2131886335, restartComposer)
            lowered(restartComposer) { DescriptionText(appName, 3) }
            ComposeCalls.spacer(ComposeCalls.weight(fill), restartComposer, 0)
            lowered(restartComposer) { CircularProgressIndicator(color = AdsState.colorOf(4294967295L)) }
            ComposeCalls.spacer(ComposeCalls.weight(fill), restartComposer, 0)
            restartComposer.endNode()
            val lifecycleOwner3: LifecycleOwner = ComposeCalls.lifecycleOwner(restartComposer)
            restartComposer.startReplaceableGroup(-1101010017)
            // The observer is rebuilt on first composition or when the activity or lifecycle owner
            // changes, so the effect always gets one holding the current pair; otherwise the
            // remembered one is reused.
            val changedInstance3 = restartComposer.changed(activity) or restartComposer.changed(lifecycleOwner3)
            var value3 = restartComposer.rememberedValue()
            if (changedInstance3 || value3 === empty) {
                value3 = LoadPageObserver(lifecycleOwner3, activity, 0)
                restartComposer.updateRememberedValue(value3)
            }
            val effect = value3 as (androidx.compose.runtime.DisposableEffectScope) -> DisposableEffectResult
            restartComposer.endReplaceableGroup()
            ComposeCalls.disposableEffect(lifecycleOwner3, effect, restartComposer)
        }
        // endRestartGroup returns null when this body read nothing that can invalidate it;
        // otherwise a MainActivityLambda holding the same activity and i is registered for
        // recomposition.
        val scope = restartComposer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(MainActivityLambda(activity, i, 0) as (Composer, Int) -> Unit)
        }
    }

    /**
     * Reports the load-error event, then shows a dialog whose title, message and single button
     * text come from string resources and whose button listener holds the activity.
     */
    fun showLoadError(activity: MainActivity) {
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
        // Back presses and outside taps do not close the dialog, so the positive button is the
        // user's way to close it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Sends the config request with content type, package name and language headers and returns at
     * once; the enqueued callback handles the outcome.
     */
    @JvmStatic
    fun fetchConfig(activity: MainActivity) {
        val language = AppUtils.getLanguage(activity)
        val headers = hashMapOf(
            "Content-Type" to "application/json; charset=UTF-8",
            "X-BUNDLE" to activity.packageName,
            "X-LANGUAGE" to language
        )
        RennoLorApplication.api.loadConfig(activity.getString(2131886333), headers)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    StartupScreen.showLoadError(activity)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Any status outside 200 to 299 is handled like a failed request.
                    if (!response.raw().isSuccessful) {
                        StartupScreen.showLoadError(activity)
                        return
                    }
                    // A malformed or empty body shows the same error dialog as a failed request.
                    val data: Data = try {
                        // Both results are asserted non-null, so a missing body or a body that is
                        // the JSON literal null throws here and is caught below.
                        Gson().fromJson(
                            response.body()!!.string().toByteArray(StandardCharsets.UTF_8)
                                .decodeToString(),
                            Data::class.java
                        )!!
                    } catch (exception: Exception) {
                        StartupScreen.showLoadError(activity)
                        return
                    }
                    // A failing force-update check falls through to the normal startup.
                    try {
                        // Navigation happens only when enable is true and versionCode is above 2:
                        // versionCode 3 navigates, while 2 continues normally. The return skips
                        // storing data and starting ads, and exceptions from reading forceUpdate
                        // are ignored.
                        if (data.forceUpdate.enable && data.forceUpdate.versionCode > 2) {
                            activity.navController.navigate("UpdatePjcbclf", NavigationAction(2) as NavOptionsBuilder.() -> Unit)
                            return
                        }
                    } catch (exception: Exception) {
                    }
                    // The parsed config is kept in AdsState and written as JSON under
                    // jcbclfjcbclf_DATA; commit writes synchronously on the calling thread.
                    AdsState.data = data
                    activity.getSharedPreferences("", 0).edit().putString(
                        "jcbclfjcbclf_DATA",
                        Gson().toJson(AdsState.data)
                    ).commit()
                    // continueAction runs directly when ads are off or setup throws; otherwise it
                    // is handed to AdsInitListener.
                    val continueAction = ContinueAction(activity, 1)
                    Log.d("max", "initAppo")
                    try {
                        if (activity.isAdsEnabled()) {
                            Log.d("max", "isAdsEnable()")
                            val manager = LogSettings.manager
                            val initializer = AdsInitializer()
                            initializer.casId = activity.packageName
                            val formatTypes = arrayOf(AdKind.Banner, AdKind.Interstitial, AdKind.AppOpen)
                            initializer.formatType = 0
                            // Combine the bit flag of each requested ad format.
                            for (type in formatTypes) {
                                // For example, kinds with index 0 and 2 give 1 or 4 = 5; an index
                                // outside 0 to 4 adds nothing.
                                initializer.formatType = initializer.formatType or when (type.index) {
                                    0 -> 1
                                    1 -> 2
                                    2 -> 4
                                    3 -> 64
                                    4 -> 8
                                    else -> 0
                                }
                            }
                            initializer.options = ManagerOptions()
                            initializer.listener = AdsInitListener(activity, continueAction)
                            MainActivity.mediationManager = initializer.startInMainProcess(activity)
                        } else {
                            continueAction.invoke()
                        }
                    } catch (exception2: Exception) {
                        // A failure while checking or starting ads still lets startup continue.
                        continueAction.invoke()
                    }
                }
            })
    }

    /**
     * dispose removes the stored observer from the stored owner's lifecycle, so it must be given
     * the same instance that was added; removing an observer that is not registered does nothing.
     */
    class ObserverCleanup(
        val lifecycleOwner: LifecycleOwner,
        val observer: ScreenLifecycleObserver
    ) : DisposableEffectResult {
        override fun dispose() {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

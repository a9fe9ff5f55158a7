package app.rennolor.apps

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.viewmodel.AdsState
import ads.Ad
import com.google.gson.Gson
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import ralvatra.rennolor.apps.model.Data

class MainActivity : ComponentActivity() {

    lateinit var navController: NavHostController

    /** An app-open ad is loaded and may be shown; while it is, the start does not continue. */
    val isReady get() = mediationManager?.isAppOpenReady() == true
    var isPaused = false
    var hasLaunched = false

    // The flags under the names the mediation's full-screen ads use.
    var isAdShowing by this::isPaused
    var hasContinued by this::hasLaunched
    val isContinueBlocked get() = isReady

    /**
     * Activation runs at most once per process. The flag is set even when activation throws, so a
     * failed attempt is never retried.
     */
    fun activateAppMetrica() {
        if (appMetricaActivated) return
        try {
            val appMetricaConfig = AppMetricaConfig.newConfigBuilder(application.getString(R.string.k)).build()
            AppMetrica.activate(application, appMetricaConfig)
            AppMetrica.enableActivityAutoTracking(application)
        } catch (_: Exception) {
        }
        appMetricaActivated = true
    }

    /**
     * An empty or missing stored string parses to null, so the !! throws and this returns false.
     * The load is retried on the next call.
     */
    fun isAdsEnabled(): Boolean {
        var adsData = false
        try {
            // Cached remote config, loaded from preferences on first use
            if (AdsState.data == null) {
                val prefs = getSharedPreferences(
                    "",
                    Context.MODE_PRIVATE
                )
                val dataString = prefs.getString("jcbclfjcbclf_DATA", "")
                AdsState.data =
                    Gson().fromJson(dataString, Data::class.java)
            }
            adsData = AdsState.data!!.ads.enable
        } catch (_: Exception) {
        }
        return adsData
    }

    /** An interstitial may be shown: ads are on and the mediation is initialised. */
    fun canShowAd() = isAdsEnabled() && mediationManager != null

    /** The pages are opened by route. */
    fun navigation() = navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AppRootContent assigns navController, so the field stays uninitialized until the first
        // composition.
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize().systemBarsPadding(),
                color = Color.White
            ) {
                AppRootContent(this)
            }
        }
    }

    companion object {
        var appMetricaActivated = false
        var mediationManager: Ad? = null
        val adManager: Ad get() = mediationManager!!
    }
}

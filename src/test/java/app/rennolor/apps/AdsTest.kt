package app.rennolor.apps

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.applovin.mediation.ads.MaxAdView
import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.internal.mediation.AdManager
import errors.AdError
import com.velvovik.internal.services.ServiceRegistry
import java.io.File
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import configserver.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** With ads on: the app-open ad at start, the banner of the menu, the interstitial of a mod pick. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun adsOn() {
        AppRobot.resetAds()
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer { it.replace("\"ads\": {\"enable\": false}", "\"ads\": {\"enable\": true}") }
    }

    @After
    fun stopServer() = ConfigServer.stop()

    private fun adDialog(): Dialog {
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun close(dialog: Dialog) {
        dialog.window!!.decorView.findViewWithTag<View>("applovin_close").performClick()
        rule.waitForIdle()
    }

    @Test
    fun appOpenAdShowsAtStartAndClosingItContinues() {
        robot.start()
        val dialog = adDialog()
        assertTrue(robot.screen().none { it.contains("Other apps") })
        assertEquals("app.rennolor.apps", MainActivity.adManager.getManagerId())
        // The start told the app through the SDK's init completion, which also logs the privacy choices.
        assertTrue(ServiceRegistry.privacy.isLogged())
        close(dialog)
        robot.waitFor("Other apps")
        // The other-apps page tells that ads are shown.
        robot.click("Other apps")
        assertTrue(robot.screen().contains("This app shows ads"))
    }

    @Test
    fun appOpenAdWhoseShowFailsStillLeadsToTheMenu() {
        robot.start()
        adDialog()
        // The network tells the ad's listener that the ad on screen failed to show.
        val appOpen = (MainActivity.adManager as AdManager).appOpen!!
        appOpen.onAdFailedToShow(appOpen.currentAd!!, AdError(0, "Render failed"))
        robot.waitFor("Other apps")
    }

    @Test
    fun offlineEachAdFailsAndTheAppGoesOnThenTheBannerRetries() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        // The app-open ad fails to load: the start continues.
        robot.start().waitFor("Other apps")
        // The interstitial is not loaded: the mod page opens without it.
        robot.click("Mods").waitFor("Sky Island").click("Sky Island").waitFor("Download")
        assertEquals(null, ShadowDialog.getLatestDialog())
        // The failed banner loads again after the settings' reload delay (6 s).
        connectivity.setActiveNetworkInfo(online)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        robot.waitUntil { bannerAds().isNotEmpty() }
    }

    @Test
    fun cachedSettingsWithAnInvalidAppLovinKeyFailTheAdsAndTheAppGoesOn() {
        val settings = app.resources.openRawResource(R.raw.cas_settings).reader().readText()
        File(app.cacheDir, "CAStata").writeText(settings.replace(Regex("\"appKey\": \"\\d+\""), "\"appKey\": \"short\""))
        robot.start().waitFor("Other apps")
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun menuShowsBannerAdAndReloadsItAfterTheRefreshInterval() {
        robot.start()
        close(adDialog())
        robot.waitFor("[Mods]")
        robot.waitUntil { texts(robot.activity().window.decorView).contains("Ad") }
        val shown = bannerAds()
        // The host shows the activity's window, as Android's window manager does.
        val root = robot.activity().window.decorView.viewRootImpl
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.java).invoke(root, true)
        // The settings' refresh interval is 30 s of the banner on screen.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        robot.waitUntil { bannerAds().isNotEmpty() && bannerAds().none { it in shown } }
    }

    private fun bannerAds() = views(robot.activity().window.decorView).filterIsInstance<MaxAdView>()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun modPickShowsInterstitialThenModPageAndAgainOnlyAfterItsInterval() {
        robot.start()
        close(adDialog())
        robot.waitFor("[Mods]").click("Mods").waitFor("Sky Island")
        val appOpen = ShadowDialog.getLatestDialog()
        robot.click("Sky Island")
        val interstitial = adDialog()
        assertTrue(interstitial !== appOpen)
        // Left on screen past the show timeout (3 s), it is still closed as shown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        close(interstitial)
        robot.waitFor("Download")
        robot.activity().onBackPressedDispatcher.onBackPressed()
        robot.waitFor("Furniture Pack").click("Furniture Pack").waitFor("Download")
        assertTrue(ShadowDialog.getLatestDialog() === interstitial)
        // Once the interval (30 s in the settings) has passed, the next pick shows the reloaded ad.
        ScreenAd.lastCloseTime.set(System.currentTimeMillis() - 31_000)
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        robot.activity().onBackPressedDispatcher.onBackPressed()
        robot.waitFor("Sky Island").click("Sky Island")
        assertTrue(adDialog() !== interstitial)
    }

    @Test
    fun ironSourceInterstitialFailsOfflineThenShowsOnceOnline() {
        // Cached settings whose one interstitial unit is an ironSource LevelPlay ("Core") unit.
        AppRobot.cacheSdkSettings("""{"units": [{"id": 14, "net": "IronSource", "label": "Core",
            "settings": "{\"appid\":\"is-app\",\"inter_id\":\"is-inter\"}"}], "weights": {"1": [1]}}""")
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java)!!)
        val online = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // Offline the LevelPlay load fails with ironSource's network error: the mod page opens without an ad.
        robot.start().waitFor("Mods").click("Mods").waitFor("Sky Island").click("Sky Island").waitFor("Download")
        assertEquals(null, ShadowDialog.getLatestDialog())
        connectivity.setActiveNetworkInfo(online)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        robot.waitUntil { (MainActivity.adManager as com.velvovik.internal.mediation.AdManager).interstitial?.currentAd != null }
        robot.activity().onBackPressedDispatcher.onBackPressed()
        robot.waitFor("Furniture Pack").click("Furniture Pack")
        adDialog().window!!.decorView.findViewWithTag<View>("ironsource_close").performClick()
        robot.waitFor("Download")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package app.rennolor.apps

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.velvovik.internal.content.screen.ScreenAd
import com.velvovik.internal.mediation.AdManager
import configserver.ConfigServer
import android.net.ConnectivityManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.superawesome.sdk.publisher.SAInterstitialAd
import org.robolectric.shadows.ShadowDialog

/** With ads on and fresh cached SDK settings naming units of the networks: the waterfall and each network's ads. */
@RunWith(RobolectricTestRunner::class)
class NetworksTest {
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

    /** Units as "net:label:settings", the floors of each format by index ("1" interstitial). */
    private fun cacheSettings(units: List<String>, weights: String) {
        val appKey = Regex("\"appKey\": \"\\d+\"").find(app.resources.openRawResource(R.raw.cas_settings).reader().readText())!!.value
        val ids = mapOf("AppLovin" to 5, "Chartboost" to 3, "DTExchange" to 11, "InMobi" to 10, "Bigo" to 19, "Kidoz" to 2, "Mintegral" to 23, "Awesome" to 34)
        val list = units.joinToString(",") { unit ->
            val (net, label, settings) = unit.split(":", limit = 3)
            "{\"id\": ${ids[net] ?: -1}, \"net\": \"$net\", \"label\": \"$label\", \"settings\": ${org.json.JSONObject.quote(settings)}}"
        }
        AppRobot.cacheSdkSettings("{$appKey, \"units\": [$list], \"weights\": {$weights}}")
    }

    private fun adDialog(): Dialog {
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** [opened] plays Android's part where the ad opens an activity of its SDK. */
    private fun pickModAndClose(closeTag: String, opened: () -> Unit = {}) {
        robot.start().waitFor("Mods")
        robot.waitUntil { (MainActivity.mediationManager as? AdManager)?.interstitial?.currentAd != null }
        robot.click("Mods").waitFor("Sky Island").click("Sky Island")
        opened()
        // Left on screen past the show timeout (3 s).
        val dialog = adDialog()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        dialog.window!!.decorView.findViewWithTag<View>(closeTag).performClick()
        robot.waitFor("Download")
        // The close is reported: the interstitial's interval starts.
        robot.waitUntil { ScreenAd.lastCloseTime.get() != 0L }
    }

    @Test
    fun waterfallGoesPastAFailingUnitToTheNext() {
        // The first unit (highest floor) is of a network that has no id and that the SDK does not know; the second names no
        // interstitial id. Neither loads, and the next one does.
        cacheSettings(listOf("Other:Zone:{}", "AppLovin:Zone:{}", "Chartboost:Default:{\"appid\":\"a\",\"inter_id\":\"Mod Pick\"}"), "\"1\": [3, 2, 1]")
        pickModAndClose("chartboost_close")
    }

    /** Offline at start the network's banner fails with its own error; back online it loads again and shows. */
    private fun bannerFailsOfflineThenShows(unit: String, adTag: String) {
        cacheSettings(listOf(unit), "\"0\": [1]")
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java)!!)
        val online = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        robot.start().waitFor("Mods")
        assertNull(robot.activity().window.decorView.findViewWithTag<View>(adTag))
        connectivity.setActiveNetworkInfo(online)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        robot.waitUntil { robot.activity().window.decorView.findViewWithTag<View>(adTag) != null }
    }

    @Test
    fun chartboostBanner() = bannerFailsOfflineThenShows("Chartboost:Default:{\"appid\":\"a\",\"banner_id\":\"Home\"}", "chartboost_ad")

    @Test
    fun bigoInterstitial() {
        cacheSettings(listOf("Bigo:Default:{\"appid\":\"a\",\"inter_id\":\"slot\"}"), "\"1\": [1]")
        pickModAndClose("bigo_close")
    }

    /** The app-open ad at start is Bigo's splash: played to the end of its countdown, it lets the app go on. */
    @Test
    fun bigoSplashPlayedToItsEndContinuesTheStart() {
        cacheSettings(listOf("Bigo:Default:{\"appid\":\"a\",\"appopen_id\":\"slot\"}"), "\"3\": [1]")
        robot.start()
        adDialog()
        assertTrue(robot.screen().none { it.contains("Other apps") })
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        robot.waitFor("Other apps")
    }

    @Test
    fun dtExchangeInterstitial() {
        cacheSettings(listOf("DTExchange:Default:{\"appid\":\"a\",\"inter_id\":\"spot\"}"), "\"1\": [1]")
        pickModAndClose("dtexchange_close")
    }

    @Test
    fun bigoBanner() = bannerFailsOfflineThenShows("Bigo:Default:{\"appid\":\"a\",\"banner_id\":\"slot\"}", "bigo_ad")

    @Test
    fun kidozBanner() = bannerFailsOfflineThenShows("Kidoz:Home:{\"appid\":\"a\"}", "kidoz_ad")

    @Test
    fun dtExchangeBanner() = bannerFailsOfflineThenShows("DTExchange:Default:{\"appid\":\"a\",\"banner_id\":\"spot\"}", "dtexchange_ad")

    private val mintegral = "Mintegral:Default:{\"appid\":\"a\",\"banner_unit\":\"b\",\"inter_unit\":\"i\"}"

    @Test
    fun mintegralInterstitial() {
        cacheSettings(listOf(mintegral), "\"1\": [1]")
        pickModAndClose("mintegral_close")
    }

    @Test
    fun mintegralBanner() = bannerFailsOfflineThenShows(mintegral, "mintegral_ad")

    private val awesome = "Awesome:Default:{\"banner_id\":\"30471\",\"inter_id\":\"30472\"}"

    @Test
    fun awesomeInterstitial() {
        cacheSettings(listOf(awesome), "\"1\": [1]")
        pickModAndClose("superawesome_close") {
            robot.waitUntil { shadowOf(robot.activity()).peekNextStartedActivity() != null }
            Robolectric.buildActivity(SAInterstitialAd::class.java, shadowOf(robot.activity()).nextStartedActivity).setup()
        }
    }

    @Test
    fun awesomeBanner() = bannerFailsOfflineThenShows(awesome, "superawesome_ad")

    private val inMobi = "InMobi:Default:{\"AccountID\":\"a\",\"banner_id\":\"1\",\"inter_id\":\"2\"}"

    @Test
    fun inMobiInterstitial() {
        cacheSettings(listOf(inMobi), "\"1\": [1]")
        pickModAndClose("inmobi_close")
    }

    @Test
    fun inMobiBidOverTheWaterfallShows() {
        // InMobi bids through its own SDK (2.0 in its stand-in), over the Chartboost unit's floor of 1.
        cacheSettings(listOf("Chartboost:Default:{\"appid\":\"a\",\"inter_id\":\"Mod Pick\"}", inMobi), "\"1\": [1, 0.5]")
        pickModAndClose("inmobi_close")
    }

    @Test
    fun inMobiBanner() = bannerFailsOfflineThenShows(inMobi, "inmobi_ad")
}

package app.rennolor.apps

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.velvovik.internal.mediation.AdManager
import configserver.ConfigServer
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** With ads on and fresh cached SDK settings naming one unit of a network: that network's ads. */
@RunWith(RobolectricTestRunner::class)
class MoreNetworksTest {
    @get:Rule
    val rule = createEmptyComposeRule()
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

    /** The cached settings name the one unit (network id, name, settings) for the formats given by index. */
    private fun cacheSettings(id: Int, net: String, settings: String, vararg formats: Int) {
        val appKey = Regex("\"appKey\": \"\\d+\"").find(app.resources.openRawResource(R.raw.cas_settings).reader().readText())!!.value
        val unit = "{\"id\": $id, \"net\": \"$net\", \"label\": \"Default\", \"settings\": ${org.json.JSONObject.quote(settings)}}"
        val weights = formats.joinToString(",") { "\"$it\": [1]" }
        File(app.cacheDir, "CAStata").writeText("{$appKey, \"units\": [$unit], \"weights\": {$weights}}")
        app.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE).edit()
            .putString("adsremotelasttime", System.currentTimeMillis().toString()).commit()
    }

    /** The mod pick shows the network's interstitial; its Close button leads on to the mod page. */
    private fun modPickShowsInterstitial(closeTag: String) {
        robot.start().waitFor("Mods")
        robot.waitUntil { (MainActivity.adManager as AdManager).interstitial?.currentAd != null }
        robot.click("Mods").waitFor("Sky Island").click("Sky Island")
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>(closeTag).performClick()
        robot.waitFor("Download")
    }

    /** Offline at start the network's banner fails with its network error; back online it loads again and shows. */
    private fun bannerFailsOfflineThenShows(adTag: String) {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        robot.start().waitFor("Mods")
        assertNull(robot.activity().window.decorView.findViewWithTag<View>(adTag))
        shadowOf(manager).setActiveNetworkInfo(online)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        robot.waitUntil { robot.activity().window.decorView.findViewWithTag<View>(adTag) != null }
    }

    private val mintegral = "{\"appid\":\"a\",\"banner_unit\":\"b\",\"inter_unit\":\"i\"}"

    @Test
    fun mintegralInterstitial() {
        cacheSettings(23, "Mintegral", mintegral, 1)
        modPickShowsInterstitial("mintegral_close")
    }

    @Test
    fun mintegralBannerOfflineThenOnline() {
        cacheSettings(23, "Mintegral", mintegral, 0)
        bannerFailsOfflineThenShows("mintegral_ad")
    }
}

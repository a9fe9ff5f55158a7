package app.rennolor.apps

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import bidserver.BidServer
import configserver.ConfigServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The settings' interstitial units without the core one: the bidding unit, which asks the bid server
 * stand-in for a bid over its floor of 2, and the waterfall's zone unit with its floor of 1.5.
 */
@RunWith(RobolectricTestRunner::class)
class BiddingTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun adsOn() {
        AppRobot.resetAds()
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer { it.replace("\"ads\": {\"enable\": false}", "\"ads\": {\"enable\": true}") }
        BidServer.start()
    }

    @After
    fun stopServers() {
        ConfigServer.stop()
        BidServer.stop()
    }

    /** Caches the app's settings with the interstitial weights of the bidding and zone units; unitId names the bid's unit. */
    private fun cacheSettings(unitId: String) {
        val settings = JSONObject(app.resources.openRawResource(R.raw.cas_settings).reader().readText())
        val units = settings.getJSONArray("units")
        val bid = (0 until units.length()).map { units.getJSONObject(it) }.indexOfFirst { it.optString("label") == "Bid" }
        units.getJSONObject(bid).put("settings", JSONObject(units.getJSONObject(bid).getString("settings")).put("inter_zoneID", unitId).toString())
        settings.getJSONObject("weights").put("1", JSONArray().put(0).put(2.0).put(1.5))
        AppRobot.cacheSdkSettings(settings.toString())
    }

    private fun pickModForInterstitial(): Dialog {
        robot.start()
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val appOpen = ShadowDialog.getLatestDialog()
        appOpen.window!!.decorView.findViewWithTag<View>("applovin_close").performClick()
        rule.waitForIdle()
        robot.waitFor("Mods").click("Mods").waitFor("Sky Island").click("Sky Island")
        robot.waitUntil { ShadowDialog.getLatestDialog().let { it !== appOpen && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun bidOverTheWaterfallWinsLoadsItsAdAndSendsItsWinAndBillingNotices() {
        cacheSettings("bid-zone")
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5f2b9c1d4e6a8b70")
        pickModForInterstitial()
        val request = BidServer.requests.single()
        val imp = request.getJSONArray("imp").getJSONObject(0)
        assertEquals("bid-zone", imp.getString("tagid"))
        // The device tells its WebView's user agent, and its App Set ID from Play services, which also names the user.
        val device = request.getJSONObject("device")
        assertTrue(device.getString("ua").isNotEmpty())
        assertEquals(device.getJSONObject("ext").getString("ifv"), request.getJSONObject("user").getString("id"))
        // No TCF consent is stored and the device limits ad tracking: its hashed Android id is not sent.
        assertTrue(!device.has("dpidmd5"))
        assertEquals(2.0, imp.getDouble("bidfloor"), 0.0)
        // The bid (twice the floor) has no second price to clear at: it clears at 80% of itself.
        robot.waitUntil { BidServer.notices.size == 2 }
        val id = imp.getString("id")
        assertEquals(listOf("/win?imp=$id&price=3.2", "/bill?imp=$id&price=3.2"), BidServer.notices.sorted().reversed())
    }

    @Test
    fun noBidLeavesTheInterstitialToTheWaterfall() {
        cacheSettings("nobid-zone")
        pickModForInterstitial()
        assertEquals("nobid-zone", BidServer.requests.single().getJSONArray("imp").getJSONObject(0).getString("tagid"))
        assertTrue(BidServer.notices.isEmpty())
    }
}

/*
 * Robolectric tests of the app's start: the privacy policy page on first run, then the loading
 * page that fetches config from a local server, then whichever follows of the menu, the load-error
 * dialog or the forced update page. Most tests store the policy flag as false beforehand to start
 * straight on loading. They shape the served config through AppRobot.startConfigServer, which is
 * either left unstarted, pointed at another folder, or given a lambda that rewrites the body.
 * Results are read from the screen text, the AppMetrica events, AdsState.data and stored
 * preferences.
 */
package app.rennolor.apps

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.viewmodel.AdsState
import configserver.ConfigServer
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Order -2 puts this rule outside the compose rule, which keeps JUnit's default order of -1.
     */
    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)

    @Before
    fun clearState() {
        // AdsState holds the data outside the test instance, so without this the null checks below
        // could see config loaded by an earlier test.
        AdsState.data = null
    }

    @After
    fun stopServer() = ConfigServer.stop()

    private fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("", Context.MODE_PRIVATE)

    @Test
    fun firstRunShowsPrivacyPolicyPage() {
        // Nothing is stored on a first run, so the app opens on the policy page; no config server
        // is needed before Accept.
        val screen = robot.start().screen()
        assertEquals(listOf("Welcome!", "Before you start, please read and accept our Privacy Policy.",
            "[Accept]", "[Privacy Policy]"), screen)
        assertTrue(AppMetrica.events.contains("PpPage"))
    }

    @Test
    fun acceptLoadsConfigAndOpensMenu() {
        AppRobot.startConfigServer()
        robot.start().click("Accept").waitFor("[Mods]")
        // The read default of true makes this check fail unless Accept really wrote false.
        assertFalse(prefs().getBoolean("jcbclfjcbclf_IS_PP_SHOW", true))
        assertEquals(listOf("RennoLor Mods", "Mods, maps and skins for Minecraft, with an easy installer.", "[Mods]",
            "[How to install]", "[Wallpapers]", "[Other apps]", "[Rate the app]", "[Privacy Policy]"), robot.screen())
        // These are exactly the events logged, in this order, each once.
        assertEquals(listOf("PpPage", "LoadPage", "MenuPage"), AppMetrica.events)
        assertEquals("Furniture Pack", AdsState.data!!.collections[0].mods[0].name)
        assertTrue(prefs().getString("jcbclfjcbclf_DATA", "")!!.contains("Sky Island"))
        // The menu is the first page now: back leaves the app.
        robot.scenario.onActivity { assertEquals(null, (it as MainActivity).navController.previousBackStackEntry) }
    }

    @Test
    fun acceptedPolicyStartsOnLoadingPage() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer()
        robot.start().waitFor("[Mods]")
        // With the flag already false, "PpPage" is never logged.
        assertEquals(listOf("LoadPage", "MenuPage"), AppMetrica.events)
    }

    @Test
    fun policyTextPageAcceptsAndGoesBack() {
        robot.start().click("Privacy Policy")
        val screen = robot.screen()
        assertEquals("Privacy Policy", screen[0])
        assertTrue(screen[1].startsWith("This app does not ask for your name"))
        assertEquals(listOf("[Accept]", "[Back]"), screen.drop(2))
        assertTrue(AppMetrica.events.contains("PpTextPage"))
        robot.click("Back")
        assertEquals("Welcome!", robot.screen()[0])
        // The server starts only now, just before Accept leads to loading.
        AppRobot.startConfigServer()
        robot.click("Privacy Policy").click("Accept").waitFor("[Mods]")
        assertFalse(prefs().getBoolean("jcbclfjcbclf_IS_PP_SHOW", true))
    }

    @Test
    fun serverDownShowsLoadErrorAndRetryContinues() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        robot.start()
        // No server is running, so the load fails and the connection-error alert appears.
        robot.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Connection error", shadowOf(dialog).title)
        // Not cancelable, so back cannot close the alert; only its buttons can.
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(AppMetrica.events.contains("LoadPage:LoadError"))
        // The server is started before the positive button is pressed, so the retry succeeds and
        // reaches the menu.
        AppRobot.startConfigServer()
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        robot.waitFor("[Mods]")
    }

    @Test
    fun errorStatusShowsLoadError() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer("src/test") // no config.json there: 404
        robot.start()
        robot.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(null, AdsState.data)
    }

    @Test
    fun emptyConfigBodyShowsLoadError() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        // The lambda gets the served config text and returns the body actually sent; here it
        // returns an empty body.
        AppRobot.startConfigServer { "" }
        robot.start()
        robot.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(null, AdsState.data)
    }

    @Test
    fun configWithoutAdsAndCollectionsKeysOpensOtherAppsAndEmptyModsList() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        // The body holds only force_update, switched off, with no ads or collections keys.
        AppRobot.startConfigServer { "{\"force_update\": {\"enable\": false, \"version_code\": 2}}" }
        robot.start().waitFor("[Mods]").click("Other apps")
        // Popping the back stack returns to the menu for the next click.
        robot.scenario.onActivity { (it as MainActivity).navController.popBackStack() }
        robot.click("Mods")
        // Leaving out "[]" entries, only the title remains: missing collections give an empty Mods
        // page, not a load error.
        assertEquals(listOf("RennoLor Mods"), robot.screen().filter { it != "[]" })
    }

    @Test
    fun forceUpdateShowsUpdatePageWhoseButtonOpensStore() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        // The text must match exactly, spacing included, or replace changes nothing and no update
        // is forced.
        AppRobot.startConfigServer { it.replace("\"force_update\": {\"enable\": false, \"version_code\": 2}",
            "\"force_update\": {\"enable\": true, \"version_code\": 3}") }
        robot.start().waitFor("Update available")
        assertEquals(listOf("Update available", "A new version of the app is out. Please update it to keep using the app.",
            "[Update]"), robot.screen())
        assertTrue(AppMetrica.events.contains("UpdatePage"))
        // The forced update stops start-up before the config is kept.
        assertEquals(null, AdsState.data)
        robot.click("Update")
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=app.rennolor.apps", intent.dataString)
    }

    @Test
    fun versionCodeTwoDoesNotForceUpdate() {
        prefs().edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        // force_update is enabled, but version_code stays 2: unlike the 3 in the test above, this
        // opens the menu rather than the update page.
        AppRobot.startConfigServer { it.replace("\"enable\": false, \"version_code\": 2", "\"enable\": true, \"version_code\": 2") }
        robot.start().waitFor("[Mods]")
    }
}

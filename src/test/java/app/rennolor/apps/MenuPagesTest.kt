package app.rennolor.apps

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.state.ModSelection
import app.viewmodel.AdsState
import configserver.ConfigServer
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction

/** The pages that the main menu opens, each from the README's start as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class MenuPagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Order -2 is lower than the compose rule's default, so this rule wraps it and reposts the
     * lost dispatch before the compose rule starts.
     */
    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)
    /**
     * A getter, so each access reads the current test's Application rather than one captured
     * earlier.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startAtMenu() {
        // Cleared so ad data set by an earlier test does not carry into this one.
        AdsState.data = null
        // commit writes synchronously, so the value is stored before start() launches the
        // activity.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer()
        robot.start().waitFor("Other apps")
    }

    @After
    fun stopServer() = ConfigServer.stop()

    @Test
    fun modsListShowsFirstCollection() {
        robot.click("Mods")
        // Dropping "[]" removes the unlabeled icon button; what remains is the title, then the
        // mods as buttons in list order.
        assertEquals(listOf("RennoLor Mods", "[Furniture Pack]", "[Sky Island]", "[Dark Textures]"),
            robot.screen().filter { it != "[]" })
        assertTrue(AppMetrica.events.contains("ModsPage"))
    }

    @Test
    fun pickingModOpensItsPage() {
        robot.click("Mods").click("Sky Island")
        // Sky Island is the second row of the list, so its index is 1; the -1 default below tells
        // a missing stored value from a real pick.
        assertEquals(1, ModSelection.index)
        assertEquals(1, app.getSharedPreferences("", Context.MODE_PRIVATE).getInt("jcbclfjcbclf_THIS_MOD_INDEX", -1))
        // The leading "[]" is the title bar's close icon, so the title sits at index 1.
        assertEquals(listOf("[]", "Sky Island", "[Download]", "A small world on an island floating above the clouds."),
            robot.screen())
        assertTrue(AppMetrica.events.contains("ModPage"))
        // Back, then another mod: the page follows the new pick.
        robot.scenario.onActivity { (it as MainActivity).navController.popBackStack() }
        // After popping back to the list, this pick must replace the title shown at screen()[1].
        robot.click("Furniture Pack")
        assertEquals("Furniture Pack", robot.screen()[1])
    }

    @Test
    fun guideShowsThreeSections() {
        robot.click("How to install")
        val screen = robot.screen()
        assertEquals("How to install", screen[1])
        // The regex keeps only lines of the form "digit, dot, space, word", such as "1. Download".
        assertEquals(listOf("1. Download", "2. Open", "3. Play"), screen.filter { it.matches(Regex("\\d\\. \\w+")) })
        assertTrue(AppMetrica.events.contains("GuidePage"))
        // Back returns to the menu; the title bar's close icon closes the app.
        robot.activity().onBackPressedDispatcher.onBackPressed()
        robot.waitFor("Other apps").click("How to install")
        // The activity is taken before the tap, so isFinishing is read on the same instance that
        // the close icon acts on.
        val activity = robot.activity()
        robot.clickIcon()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wallpapersShowEachWithItsButton() {
        robot.click("Wallpapers")
        assertEquals(listOf("[]", "Wallpapers", "[Save]", "[Save]"), robot.screen())
    }

    @Test
    fun savingWallpaperPutsItInGallery() {
        robot.click("Wallpapers")
        // click() uses onNodeWithText, which needs exactly one match; with two Save buttons, the
        // first is picked explicitly.
        rule.onAllNodesWithText("Save")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("Wallpaper saved to the gallery", ShadowToast.getTextOfLatestToast())
        // single() also asserts that exactly one insert reached the content resolver.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString("mime_type"))
    }

    @Test
    fun otherAppsListsAppsAndOpensTheirPage() {
        robot.click("Other apps")
        assertEquals(listOf("[]", "Other apps", "[Skins]", "[Maps]", "About",
            "These apps are made by our team. Tap an app to open its page."), robot.screen())
        assertTrue(AppMetrica.events.contains("MorePage"))
        robot.click("Maps")
        // nextStartedActivity takes the intent that Robolectric recorded for the tap on Maps.
        assertEquals("market://details?id=app.rennolor.maps", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    @Config(qualifiers = "ru")
    fun otherAppsNamesFollowDeviceLanguage() {
        robot.click("Other apps")
        // The ru qualifier makes the app names resolve to their Russian resources.
        assertTrue(robot.screen().containsAll(listOf("[Скины]", "[Карты]")))
    }

    @Test
    fun rateOpensOwnStorePage() {
        robot.click("Rate the app")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=app.rennolor.apps", intent.dataString)
    }

    @Test
    fun privacyPolicyFromMenuOpensPolicyText() {
        robot.click("Privacy Policy")
        // Lines of the policy body, which start with "This app", are filtered out, so only the
        // title and the two buttons are compared.
        assertEquals(listOf("Privacy Policy", "[Accept]", "[Back]"), robot.screen().filter { !it.startsWith("This app") })
        robot.click("Back").waitFor("Other apps")
    }
}

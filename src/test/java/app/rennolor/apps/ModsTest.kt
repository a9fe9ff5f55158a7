package app.rennolor.apps

import android.app.AlertDialog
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

/** A mod from the list to Minecraft: mod page, download, open. */
@RunWith(RobolectricTestRunner::class)
class ModsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun openModPage() {
        // FileProvider keeps its roots for the process; each test has a new files folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        AdsState.data = null
        // The pick is reset, so the mod page reflects only this test's click.
        ModSelection.index = -1
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer()
        robot.start().waitFor("Other apps")
    }

    @After
    fun stopServer() = ConfigServer.stop()

    /**
     * Read through robot.activity() on each call, so it is always the current activity's
     * controller.
     */
    private fun nav() = robot.activity().navController

    @Test
    fun downloadThenOpenInMinecraft() {
        robot.click("Mods").click("Sky Island").click("Download").waitFor("Ready!")
        // The stub's content is written as-is into the app's files folder.
        assertEquals("sky island world\n", File(app.filesDir, "sky_island.mcworld").readText())
        assertTrue(AppMetrica.events.containsAll(listOf("ModDownloadPage", "ModOpenPage")))
        // The download page has left the back stack: back goes to the mod page.
        assertEquals("ModPjcbclf", nav().previousBackStackEntry!!.destination.route)
        robot.click("Open in Minecraft")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/mcworld", intent.type)
        // The provider's authority and "mods" path resolve against this test's files folder,
        // because the Before step cleared FileProvider's cached roots.
        assertEquals("content://app.rennolor.apps.provider/mods/sky_island.mcworld", intent.dataString)
        // assertEquals on the whole flags value also asserts that no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
    }

    @Test
    fun fileOver21MbReportsPercentUpTo100() {
        val dir = Files.createTempDirectory("config").toFile()
        File("stubs/configserver/data").copyRecursively(dir)
        // setLength grows the stub file to 22,000,000 bytes. 22,000,000 × 100 = 2,200,000,000,
        // which is above Int's 2,147,483,647, so a percent that multiplied a byte count by 100 in
        // an Int would fall outside 0..100.
        RandomAccessFile(File(dir, "files/sky_island.mcworld"), "rw").use { it.setLength(22_000_000) }
        ConfigServer.start(dir)
        robot.click("Mods").click("Sky Island")
        // The Int values written to each state while the download runs; the page's progress is one of them.
        val writes = HashMap<Any, ArrayList<Int>>()
        // The observer sees every snapshot state write in the process. Reading value without read
        // observation keeps this callback from registering reads, and each state's writes are kept
        // in their own list.
        val observer = Snapshot.registerGlobalWriteObserver { state ->
            Snapshot.withoutReadObservation {
                ((state as? MutableState<*>)?.value as? Int)?.let { writes.getOrPut(state) { ArrayList() }.add(it) }
            }
        }
        robot.click("Download").waitFor("Ready!")
        // Disposed before asserting, so later writes cannot change the recorded lists.
        observer.dispose()
        // Whichever state holds the progress, the test passes if some state's values all stayed in
        // 0..100 and ended at 100.
        assertTrue(writes.values.any { it.last() == 100 && it.all { percent -> percent in 0..100 } })
    }

    @Test
    fun downloadPageShowsProgress() {
        robot.click("Mods").click("Furniture Pack")
        // With the server down, the download cannot advance, so the page stays at its initial 0%.
        ConfigServer.stop()
        robot.click("Download")
        assertTrue(robot.screen().contains("[Downloading 0%]"))
        assertTrue(robot.screen().contains("Tables, chairs, lamps and shelves for your houses."))
    }

    private fun failedDownloadDialog(): AlertDialog {
        robot.click("Mods").click("Sky Island")
        // Stopping the server before the tap makes the download fail and bring up the dialog.
        ConfigServer.stop()
        robot.click("Download")
        // The dialog is shown later, so the test polls the main looper until it is showing.
        robot.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Download failed", shadowOf(dialog).title)
        // Not cancelable: only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(AppMetrica.events.contains("ModDownloadPage:LoadError"))
        return dialog
    }

    @Test
    fun failedDownloadRetriesOnceServerIsBack() {
        val dialog = failedDownloadDialog()
        // The server is restarted before the retry, so the second attempt reaches "Ready!".
        AppRobot.startConfigServer()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        robot.waitFor("Ready!")
    }

    @Test
    fun failedDownloadBackReturnsToModPage() {
        // The negative button leaves the download and returns to the mod page's route.
        failedDownloadDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        rule.waitForIdle()
        assertEquals("ModPjcbclf", nav().currentDestination!!.route)
    }

    @Test
    fun fileNoHostOpensShowsToast() {
        robot.click("Mods").click("Sky Island").click("Download").waitFor("Ready!")
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // resolves an intent, which is what makes the app show its toast.
        shadowOf(app).checkActivities(true)
        robot.click("Open in Minecraft")
        assertEquals("Minecraft is not installed, or the file can't be opened.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileOfOtherTypeIsNotHandedOn() {
        robot.click("Mods").click("Dark Textures").click("Download").waitFor("Ready!")
        robot.click("Open in Minecraft")
        // A null here means no activity was started for this file.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}

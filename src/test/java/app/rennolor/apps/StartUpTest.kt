package app.rennolor.apps

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstRunShowsPrivacyPolicyPage() {
        val screen = AppRobot(rule).start().screen()
        assertEquals(listOf("Welcome!", "Before you start, please read and accept our Privacy Policy.",
            "[Accept]", "[Privacy Policy]"), screen)
        assertTrue(AppMetrica.events.contains("PpPage"))
    }
}

package app.rennolor.apps

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import configserver.ConfigServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start: the app under Robolectric, with the stand-ins running; prints its first page. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch

    @Test
    fun start() {
        AppRobot.startConfigServer()
        try {
            val robot = AppRobot(rule).start()
            println("=== screen")
            robot.screen().forEach { println(it) }
        } finally {
            ConfigServer.stop()
        }
    }
}

package app.rennolor.apps

import android.app.Activity
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import configserver.ConfigServer
import java.io.File

/** Starts the app as Android does and reads its screen: texts in order, buttons as [label]. */
class AppRobot(private val rule: ComposeTestRule) {
    lateinit var scenario: ActivityScenario<Activity>

    fun start(): AppRobot {
        val app = ApplicationProvider.getApplicationContext<Application>()
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.waitForIdle()
        return this
    }

    fun screen(): List<String> {
        val lines = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            if (node.config.contains(SemanticsActions.OnClick)) lines.add("[${text ?: ""}]")
            else if (text != null) lines.add(text)
            node.children.forEach { walk(it) }
        }
        walk(rule.onRoot().fetchSemanticsNode())
        return lines
    }

    companion object {
        fun startConfigServer(data: String = "stubs/configserver/data") = ConfigServer.start(File(data))
    }
}

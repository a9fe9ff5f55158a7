package app.rennolor.apps

import android.app.Activity
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import configserver.ConfigServer
import io.appmetrica.analytics.AppMetrica
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import android.os.Handler
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import java.nio.file.Files

/** Starts the app as Android does and reads its screen: texts in order, buttons as [label]. */
class AppRobot(private val rule: ComposeTestRule) {
    lateinit var scenario: ActivityScenario<Activity>

    fun start(): AppRobot {
        AppMetrica.events.clear()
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

    fun click(text: String): AppRobot {
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        return this
    }

    /** Taps the page's first button without a label: the title bar's close icon. */
    fun clickIcon(): AppRobot {
        rule.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { !it.config.contains(SemanticsProperties.Text) })[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        return this
    }

    fun activity(): MainActivity {
        var activity: MainActivity? = null
        scenario.onActivity { activity = it as MainActivity }
        return activity!!
    }

    /** Waits, running the main looper, until the screen shows the text. */
    fun waitFor(text: String): AppRobot {
        waitUntil { screen().any { it.contains(text) } }
        return this
    }

    /** Waits while the app's clock runs: work it scheduled for later runs too. */
    fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        condition()
    }

    companion object {
        /**
         * Outside the compose rule, before each test: Robolectric empties the main looper between
         * tests, and a post of Compose's main dispatcher that a background thread made just then is
         * lost while the dispatcher still counts it as scheduled, so Compose never applies a state
         * change again and every later test waits for an idle that never comes. Post it again.
         */
        val repostLostDispatch = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
                    fun field(name: String) = ui.javaClass.getDeclaredField(name).apply { isAccessible = true }
                    if (field("scheduledTrampolineDispatch").getBoolean(ui)) {
                        (field("handler").get(ui) as Handler).post(field("dispatchCallback").get(ui) as Runnable)
                    }
                    base.evaluate()
                }
            }
        }

        fun startConfigServer(data: String = "stubs/configserver/data") = ConfigServer.start(File(data))

        /** Caches the SDK settings of the app's id (its package name, whose settings have no suffix), as fetched just now. */
        fun cacheSdkSettings(settings: String) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            com.velvovik.internal.bidding.source.BidJsonHelper.getCacheFile(app, "").writeText(settings)
            app.getSharedPreferences("com.cleversolutions.ads.file", android.content.Context.MODE_PRIVATE).edit()
                .putString("adsremotelasttime", System.currentTimeMillis().toString()).commit()
        }

        /** Forgets the mediation of an earlier test: each test has a new app. */
        fun resetAds() {
            com.velvovik.internal.services.ServiceRegistry.adapters.clear()
            com.velvovik.internal.mediation.MediationManager.registered.forEach { it?.adapter = null }
            com.velvovik.internal.content.screen.ScreenAd.activeAd = null
            com.velvovik.internal.content.screen.ScreenAd.lastCloseTime.set(0)
            com.velvovik.adapters.applovin.core.AppLovinAdHelper.sdk = null
            MainActivity.mediationManager = null
            com.velvovik.internal.services.ServiceRegistry.privacy.consent = null
        }

        /** Serves the default data with its config.json changed by edit. */
        fun startConfigServer(edit: (String) -> String) {
            val dir = Files.createTempDirectory("config").toFile()
            File("stubs/configserver/data").copyRecursively(dir)
            File(dir, "config.json").writeText(edit(File(dir, "config.json").readText()))
            ConfigServer.start(dir)
        }
    }
}

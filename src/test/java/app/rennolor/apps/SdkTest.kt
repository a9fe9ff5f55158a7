package app.rennolor.apps

import android.content.Context
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import appopen.AppOpenShowState
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.mediation.AdManager
import com.velvovik.internal.mediation.AdsInitializer
import com.velvovik.sdk.AdFormat
import configserver.ConfigServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The SDK's parts that the app itself does not ask for, run as a caller of the SDK would. */
@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val robot = AppRobot(rule)
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        AppRobot.resetAds()
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer()
        robot.start().waitFor("Other apps")
    }

    @After
    fun stopServer() = ConfigServer.stop()

    @Test
    fun rewardedAdShowsAndRewardsTheUser() {
        val activity = robot.activity()
        val initializer = AdsInitializer()
        initializer.casId = activity.packageName
        initializer.formatType = AdFormat.REWARDED.flag
        val rewarded = (initializer.startInMainProcess(activity) as AdManager).rewarded!!
        robot.waitUntil { rewarded.currentAd != null }
        var rewards = 0
        (rewarded.content as ScreenContent).showCallback = object : AppOpenShowState(activity, {}) {
            override fun onUserEarnedReward() { rewards++ }
        }
        rewarded.show(activity)
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("applovin_close").performClick()
        robot.waitUntil { rewards == 1 }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && robot.screen().any { it.contains("Other apps") })
    }
}

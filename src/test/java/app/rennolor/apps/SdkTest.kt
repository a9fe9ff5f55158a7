/*
 * Robolectric tests that drive the ad SDK directly, as an embedding app would, after the app has
 * started past its privacy page to the menu showing "Other apps". Most tests build their own
 * AdsInitializer with the package name as casId and start it on the current activity. They read
 * the results through ShadowDialog, shared preferences, ServiceRegistry or listeners of their own.
 * Full-screen ads appear as dialogs; the tests find their close buttons by tag and click them,
 * while ShadowLooper idles the main looper to move simulated time forward.
 */
package app.rennolor.apps

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import appopen.AppOpenShowState
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxCustomNetwork
import com.applovin.mediation.ads.MaxInterstitialAd
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.consent.createFlow
import com.velvovik.internal.content.nativead.NativeAdListener
import com.velvovik.internal.content.screen.ScreenContent
import com.velvovik.internal.mediation.AdManager
import com.velvovik.internal.mediation.AdsInitializer
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.NativeAdBase
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.nativead.CASRatingView
import com.velvovik.sdk.nativead.NativeAdTemplateView
import configserver.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The SDK's parts that the app itself does not ask for, run as a caller of the SDK would. */
@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit applies rules with a lower order first, so -2 wraps this rule around the compose rule,
     * which keeps the default order of -1.
     */
    @get:Rule(order = -2)
    val repostLostDispatch = AppRobot.repostLostDispatch
    private val robot = AppRobot(rule)
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        AppRobot.resetAds()
        // commit() writes synchronously, so the flag is stored before the app starts; with it
        // false the app skips the policy page and goes straight to loading, as
        // acceptedPolicyStartsOnLoadingPage in StartUpTest shows.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("jcbclfjcbclf_IS_PP_SHOW", false).commit()
        AppRobot.startConfigServer()
        // The config server is up before start, so the first load succeeds; the wait makes sure
        // the menu is showing before any test touches the SDK.
        robot.start().waitFor("Other apps")
    }

    @After
    fun stopServer() = ConfigServer.stop()

    @Test
    fun rewardedAdShowsAndRewardsTheUser() {
        val activity = robot.activity()
        val initializer = AdsInitializer()
        initializer.casId = activity.packageName
        // Only the rewarded format's flag is requested; the !! on the manager's rewarded slot
        // fails the test if that slot is still null.
        initializer.formatType = AdFormat.REWARDED.flag
        val rewarded = (initializer.startInMainProcess(activity) as AdManager).rewarded!!
        robot.waitUntil { rewarded.currentAd != null }
        // Rewards are counted through the ScreenContent's showCallback, which replaces whatever
        // callback the SDK had set there; nothing asserts on the empty lambda given to
        // AppOpenShowState.
        var rewards = 0
        (rewarded.content as ScreenContent).showCallback = object : AppOpenShowState(activity, {}) {
            override fun onUserEarnedReward() { rewards++ }
        }
        rewarded.show(activity)
        // The ad is up once the latest dialog shows; PlainAd tags that dialog's close button
        // "applovin_close".
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Watched past the show timeout (3 s), then closed: one reward.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("applovin_close").performClick()
        // Another second of looper time passes after the first reward before the count is checked,
        // so a second reward for the same show would show up as 2.
        robot.waitUntil { rewards == 1 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, rewards)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && robot.screen().any { it.contains("Other apps") })
        // The next ad, closed before its video has played, earns nothing.
        robot.waitUntil { rewarded.currentAd != null }
        (rewarded.content as ScreenContent).showCallback = object : AppOpenShowState(activity, {}) {
            override fun onUserEarnedReward() { rewards++ }
        }
        // The counting callback is set again on the content held now, with the same counter, so a
        // reward from this show would raise it to 2.
        rewarded.show(activity)
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The close comes straight away, without the 5 s idle, so this ad stays up far less than
        // the 3 s named above.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("applovin_close").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, rewards)
    }

    private fun startSdk() {
        val activity = robot.activity()
        AdsInitializer().apply { casId = activity.packageName }.startInMainProcess(activity)
        // Returns only once ServiceRegistry has an adapter under the package name given as casId;
        // formatType is left unset here.
        robot.waitUntil { ServiceRegistry.findAdapter(activity.packageName) != null }
    }

    /** Runs the consent flow that createFlow makes on the activity, as the controller runs a flow. */
    private fun runConsentFlow() {
        val flow = createFlow(robot.activity())
        // Making the flow current first lets the tests check that a button press clears
        // flowController.current.
        ServiceRegistry.flowController.current = flow
        flow.run()
    }

    @Test
    fun consentDialogDeclinedThenAcceptedStoresEachChoice() {
        startSdk()
        // The SDK keeps its choice in this file under privacy_gdpr; getInt's default of 0 makes a
        // missing write fail both expected values.
        val stored = app.getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)
        // After a refusal the next flow asks again.
        for ((button, choice) in listOf(R.id.cas_notAcceptButton to 2, R.id.cas_acceptButton to 1)) {
            // Decline comes first, expecting 2 and consent false, then accept, expecting 1 and
            // consent true; the second dialog opening at all shows that a refusal is asked again.
            runConsentFlow()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(button)!!.performClick()
            assertTrue(!dialog.isShowing && ServiceRegistry.flowController.current == null)
            assertEquals(choice == 1, ServiceRegistry.privacy.consent)
            assertEquals(choice, stored.getInt("privacy_gdpr", 0))
        }
    }

    @Test
    fun storedConsentStringShowsNoDialogAndGivesItsChoice() {
        startSdk()
        val preferences = BidJsonHelper.getDefaultPreferences()
        preferences.edit().putString("IABTCF_PurposeConsents", "0111").commit()
        runConsentFlow()
        // The SDK keeps its preferences across tests.
        preferences.edit().remove("IABTCF_PurposeConsents").commit()
        // The key was removed before these asserts, so a failing assert still leaves no consent
        // string behind; no dialog opened, because the stored string alone decided.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(false, ServiceRegistry.privacy.consent)
    }

    @Test
    fun nativeAdAssetsAreBoundIntoTheTemplateAndTrackedOnScreen() {
        val activity = robot.activity()
        var tracked = 0
        val ad = object : NativeAdBase(5, "native") {
            override fun trackView(view: NativeAdTemplateView) { tracked++ }
        }
        ad.headline = "Sky Island"
        ad.callToAction = "Install"
        ad.starRating = 4.5
        ad.listener = NativeAdListener()
        // The caller's template: asset views in the view itself.
        val view = NativeAdTemplateView(activity)
        val slots = LinearLayout(activity)
        view.headlineView = TextView(activity)
        view.bodyView = TextView(activity)
        view.callToActionView = TextView(activity)
        view.iconView = ImageView(activity)
        view.starRatingView = CASRatingView(activity)
        listOf(view.headlineView, view.bodyView, view.callToActionView, view.iconView, view.starRatingView).forEach { slots.addView(it) }
        view.addView(slots)

        // Headline, call to action and rating are set on the ad, while body and icon are not; the
        // asserts below expect the set assets to be filled and the views of the unset ones to be
        // GONE.
        view.renderer.bindAd(view, ad, 1)
        assertEquals(listOf("Sky Island", "Install"), listOf(view.headlineView, view.callToActionView).map { it!!.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE),
            listOf(view.headlineView, view.bodyView, view.callToActionView, view.iconView, view.starRatingView).map { it!!.visibility })
        assertEquals(4.5, (view.starRatingView as CASRatingView).rating, 0.01)
        // Binding alone does not track: the template is not yet attached to a window.
        assertEquals(0, tracked)
        // On screen, the ad is tracked.
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Adding the template to the activity's content attaches it, and trackView runs exactly
        // once.
        assertEquals(1, tracked)
        assertTrue(view.headlineView!!.isShown)
    }

    @Test
    fun maxInterstitialOfAUnitNamingTheSdkAdapterComesThroughTheSdk() {
        val activity = robot.activity()
        val initializer = AdsInitializer()
        initializer.casId = activity.packageName
        // The SDK's settings name a Chartboost unit, whose ads report an impression, not "displayed".
        AppRobot.cacheSdkSettings("""{"units": [{"id": 3, "net": "Chartboost", "label": "Default",
            "settings": "{\"appid\":\"a\",\"inter_id\":\"Mod Pick\"}"}], "weights": {"1": [1]}}""")
        initializer.startInMainProcess(activity)
        // Registering "sdk-inter" as a custom network makes MaxFullscreenAdBase.loadAd hand the
        // load to CustomNetworkLoad instead of answering it itself.
        MaxCustomNetwork.adUnits["sdk-inter"] = MaxCustomNetwork("com.velvovik.adapters.applovin.wrapper.AppLovinMediationAdapter", activity.packageName)
        // Each callback appends one entry, so the final list shows both the order and that no
        // click or failure occurred.
        val told = ArrayList<String>()
        val max = MaxInterstitialAd("sdk-inter", activity)
        max.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) { told += "loaded" }
            override fun onAdDisplayed(ad: MaxAd) { told += "displayed" }
            override fun onAdHidden(ad: MaxAd) { told += "hidden" }
            override fun onAdClicked(ad: MaxAd) { told += "clicked" }
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) { told += "failed ${error.code}" }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { told += "display failed ${error.code}" }
        })
        max.loadAd()
        // show() waits for the first callback; if the load had failed, the final list would not
        // match.
        robot.waitUntil { told.isNotEmpty() }
        max.showAd(activity)
        // The ad on screen is the one this SDK's mediation loaded: its Chartboost unit's plain ad.
        robot.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // PlainAd tags its close button "applovin_close", so finding "chartboost_close" fails (a
        // null before performClick) unless the dialog came through the Chartboost unit.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("chartboost_close").performClick()
        robot.waitUntil { told.size == 3 }
        assertEquals(listOf("loaded", "displayed", "hidden"), told)
    }
}

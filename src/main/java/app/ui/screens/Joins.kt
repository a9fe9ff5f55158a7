package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import app.ui.compose.composableOf
import app.rennolor.apps.MainActivity

// Names under which the screens use classes of this package.

/** Opens the policy text page (kind 0). */
internal typealias PolicyButtonAction = MenuAction

/** Reports the privacy policy page (kind 0) while it is shown. */
internal typealias PrivacyEffect = LifecycleObserverEffect2

/** Recomposes PrivacyPolicyScreen (kind 0). */
@Suppress("UNCHECKED_CAST")
fun PolicyScreenRestart(activity: MainActivity, changed: Int, kind: Int) =
    ComposeLambda5(activity, changed, kind) as (Composer, Int) -> Unit

/** Does nothing: back is not handled on the privacy policy page. */
typealias PrivacyHandler = EmptyAction

/** Opens the app's own store page. */
internal fun UpdateButtonClick(activity: MainActivity): () -> Unit = MenuAction(activity, 1)::invoke

/** Does nothing: back is not handled on the loading page. */
typealias ScreenCallback = UnitLambda

/** The loading page's effect: LoadPageObserver(activity, kind) on the owner while the page is shown. */
fun LoadPageObserver(owner: LifecycleOwner, activity: MainActivity, kind: Int): (DisposableEffectScope) -> DisposableEffectResult = {
    val observer = LoadPageObserver(activity, kind)
    owner.lifecycle.addObserver(observer)
    ObserverDisposable(owner, observer)
}

/** Leaves the loading page for the main menu, which becomes the first page of the back stack. */
class ContinueAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.navController.navigate("MenuPjcbclf") { popUpTo(0) }
    }
}

/** The loading page observer, as StartupScreen names it. */
typealias ScreenLifecycleObserver = LoadPageObserver

/** A page's effect that reports the page (kind 1: the mods list) while it is shown. */
fun LifecycleEffect(owner: LifecycleOwner, activity: MainActivity, kind: Int) = LoadPageObserver(owner, activity, kind)

/** Accepts the privacy policy (kind 1). */
typealias PrimaryButtonAction = WallpapersClickHandler

/** Goes back (kind 1). */
typealias SecondaryButtonAction = GuideClickHandler

/** Recomposes PolicyTextScreen. */
@Suppress("UNCHECKED_CAST")
fun PolicyTextScreenRestart(activity: MainActivity, changed: Int) =
    ActivityBodyLambda(activity, changed) as (Composer, Int) -> Unit

/** Recomposes GuideScreen (kind 0). */
@Suppress("UNCHECKED_CAST")
fun GuideScreenRestart(activity: MainActivity, changed: Int, kind: Int) =
    MainActivityContent(activity, changed, kind) as (Composer, Int) -> Unit

/** Recomposes ModDetailScreen.showModDetail (kind 0). */
@Suppress("UNCHECKED_CAST")
fun ScreenRestarter(activity: MainActivity, changed: Int, kind: Int) =
    ComposeLambda1(activity, changed, kind) as (Composer, Int) -> Unit

/** Does nothing: the progress label is not a button that acts. */
typealias ClickAction = UnitLambda

/** The other-apps list: a row for each app of the assets, then the info block. */
internal class ScreenListContent(
    private val adsEnabled: kotlin.jvm.internal.Ref.BooleanRef,
    private val activity: MainActivity,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            app.rennolor.apps.RennoLorApplication.assetsData.more.size,
            itemContent = composableOf(composableLambdaInstance(-1512245170, true, MoreItemsContent(activity)))
        )
        scope.addItem(TrackedLambda(-1268722853, AdsStatusItem(adsEnabled), true))
    }
}

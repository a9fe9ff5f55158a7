/*
 * Builds the main menu page. ListScreens hands its composer to MenuScreen.Content, which draws the
 * icon, a padded LazyColumn whose items come from DispatchFunction, and ShowActivity below the
 * list, then registers a lifecycle effect for the page. Section and its four subclasses turn label
 * and action pairs into columns of text buttons for that list. ObserverRemoval detaches an
 * observer when the effect leaves. ActivityEventObserver sends the MenuPage analytics event when
 * the lifecycle delivers ON_CREATE.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.rennolor.apps.R
import app.rennolor.apps.MainActivity
import app.ui.compose.composableOf
import app.ui.compose.lowered
import app.ui.widgets.FirstIcon
import app.ui.widgets.HorizontalSpacer
import app.ui.widgets.ShowActivity
import app.ui.widgets.TextButton
import io.appmetrica.analytics.AppMetrica

/** The main menu (route MenuPjcbclf): the app's icon and text, then its buttons in four sections. */
object ListScreens {
    /**
     * Runs MenuScreen.Content through lowered on the caller's composer.
     */
    fun showListScreen(activity: MainActivity, composer: Composer, changed: Int) =
        lowered(composer) { MenuScreen.Content(activity) }
}

/** The menu's items, as DispatchFunction names them. */
typealias RennoLorAppKt = ItemLambdas

/**
 * Adds one list item without a key or content type, so items added this way are told apart only by
 * their position.
 */
fun LazyListScope.addItem(content: @Composable LazyItemScope.() -> Unit) = item(content = content)

/** A composable item body that is lowered code: a (LazyItemScope, Composer, Int) function. */
fun TrackedLambda(key: Int, block: Any, tracked: Boolean): @Composable LazyItemScope.() -> Unit =
    composableOf(composableLambdaInstance(key, tracked, block))

object MenuScreen {
    @Composable
    fun Content(activity: MainActivity) {
        FirstIcon()
        Column(Modifier.fillMaxSize()) {
            // Keyed on activity, so the list builder is made once per activity and reused on
            // recomposition instead of handing the LazyColumn a new content lambda on each pass.
            val content = remember(activity) { DispatchFunction(activity, 0) as LazyListScope.() -> Unit }
            // weight(1f) gives the list all the height left over by ShowActivity, so ShowActivity
            // stays at the bottom and the list scrolls above it.
            LazyColumn(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 30.dp), content = content)
            ShowActivity(activity)
        }
        val owner = LocalLifecycleOwner.current
        // The effect is disposed and run again whenever owner or activity changes, so its observer
        // always sits on the current lifecycle owner.
        DisposableEffect(owner, activity) { ObserverEffect2(owner, activity)(this) as DisposableEffectResult }
    }

    /** One section of the menu: its buttons, 10 dp apart, as a lowered list item body. */
    open class Section(private val buttons: List<Pair<Int, () -> Unit>>) : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
            Column {
                // Only the first button is highlighted, and each later one gets a 10 spacer before
                // it. For FourthSection, the more button is highlighted, and rate and privacy each
                // follow 10 below the button before them.
                buttons.forEachIndexed { index, (label, onClick) ->
                    if (index > 0) HorizontalSpacer(10f)
                    TextButton(stringResource(label), onClick, highlight = index == 0)
                }
            }
        }
    }

    class FirstSection(activity: MainActivity) :
        Section(listOf(R.string.menu_mods to ActivityAction(activity, 0) as () -> Unit))

    class SecondSection(activity: MainActivity) :
        Section(listOf(R.string.menu_guide to GuideClickHandler(activity, 0) as () -> Unit))

    class ThirdSection(activity: MainActivity) :
        Section(listOf(R.string.menu_wallpapers to WallpapersClickHandler(activity, 0) as () -> Unit))

    class FourthSection(activity: MainActivity) : Section(
        listOf(
            R.string.menu_more to MoreClickHandler(activity, 0) as () -> Unit,
            R.string.menu_rate to MenuAction(activity, 1)::invoke,
            R.string.menu_privacy to MenuAction(activity, 0)::invoke,
        )
    )

    /** Detaches the menu's observer when the page leaves. */
    class ObserverRemoval(private val owner: LifecycleOwner, private val observer: LifecycleEventObserver) :
        DisposableEffectResult {
        override fun dispose() {
            // Must receive the same observer instance that was added, or the removal has no effect
            // and that observer keeps getting events.
            owner.lifecycle.removeObserver(observer)
        }
    }
}

/** Reports the menu page ("MenuPage") on ON_CREATE. */
class ActivityEventObserver(private val activity: MainActivity, private val kind: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // When an observer is added to an owner already past CREATED, Lifecycle replays ON_CREATE
        // to it, so the event is sent on each attach and not only on the owner's first creation.
        if (event == Lifecycle.Event.ON_CREATE) {
            // activateAppMetrica runs before the report. Any Exception from reportEvent is caught
            // and dropped, so a reporting failure never leaves this callback.
            activity.activateAppMetrica()
            try {
                AppMetrica.reportEvent("MenuPage")
            } catch (_: Exception) {
            }
        }
    }
}

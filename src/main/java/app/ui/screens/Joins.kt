package app.ui.screens

import androidx.compose.runtime.Composer
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

// Names under which the screens use classes of this package.

/** Opens the policy text page (kind 0). */
internal typealias PolicyButtonAction = MenuAction

/** Reports the privacy policy page (kind 0) while it is shown. */
internal typealias PrivacyEffect = LifecycleObserverEffect2

/** Recomposes PrivacyPolicyScreen (kind 0). */
@Suppress("UNCHECKED_CAST")
fun PolicyScreenRestart(activity: jcbclf_jcbclf_MainActivity, changed: Int, kind: Int) =
    ComposeLambda5(activity, changed, kind) as (Composer, Int) -> Unit

/** Does nothing: back is not handled on the privacy policy page. */
typealias PrivacyHandler = EmptyAction

/** Opens the app's own store page. */
internal fun HomeButtonClick(activity: jcbclf_jcbclf_MainActivity): () -> Unit = MenuAction(activity, 1)::invoke

/*
 * Builds DisposableEffect bodies of two kinds. Kind 0 registers a PrivacyPolicyObserver for the
 * activity on the owner and returns a disposable holding both. Kind 1 points a NavHostController
 * at the owner's lifecycle.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavHostController

import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.MainActivity

/**
 * The constructor is private so that kind always matches target's type: the public constructors
 * set 0 with a MainActivity and 1 with a NavHostController.
 */
class ObserverEffect private constructor(

    val kind: Int,

    val owner: LifecycleOwner,

    val target: Any
) : Function1<Any?, Any?> {

    constructor(owner: LifecycleOwner, activity: MainActivity) : this(0, owner, activity)

    constructor(navController: NavHostController, owner: LifecycleOwner) : this(1, owner, navController)

    override fun invoke(anyP: Any?): Any? {
        val dm = anyP as DisposableEffectScope
        return when (kind) {
            0 -> {
                val observer = PrivacyPolicyObserver(target as MainActivity, 0)
                this.owner.lifecycle.addObserver(observer)
                PolicyTextObserverDisposable(
                    this.owner,
                    observer
                )
            }
            else -> {
                val navController = target as NavHostController
                // moves the navigation listener over to the new lifecycle owner
                navController.setLifecycleOwner(this.owner)
                // dispose does nothing, so the owner set above stays in place after the effect
                // leaves.
                object : DisposableEffectResult {
                    override fun dispose() {
                    }
                }
            }
        }
    }
}

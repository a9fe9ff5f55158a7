package app.ui.screens

import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

/**
 * The kind comes from the public constructors: 0 for an activity, 1 for a nav controller.
 */
class ObserverEffect private constructor(

    val kind: Int,

    val owner: LifecycleOwner,

    val target: Any
) : Function1<Any?, Any?> {

    constructor(owner: LifecycleOwner, activity: jcbclf_jcbclf_MainActivity) : this(0, owner, activity)

    constructor(navController: i2.t_2, owner: LifecycleOwner) : this(1, owner, navController)

    override fun invoke(anyP: Any?): Any? {
        val dm = anyP as J.J_2
        return when (kind) {
            0 -> {
                val observer = PrivacyPolicyObserver(target as jcbclf_jcbclf_MainActivity, 0)
                this.owner.lifecycle.addObserver(observer)
                SettingsObserverDisposable(
                    this.owner,
                    observer
                )
            }
            else -> {
                val navController: i2.j_2 = target as i2.t_2
                val st = navController.b
                // moves the navigation listener over to the new lifecycle owner
                if (this.owner != st.n) {
                    val previousOwner = st.n
                    val listener = st.r
                    previousOwner?.lifecycle?.removeObserver(listener)
                    st.n = this.owner
                    this.owner.lifecycle.addObserver(listener)
                }
                j2.H_2()
            }
        }
    }
}

package app.ui.screens

import androidx.lifecycle.LifecycleOwner
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Mod

class ModLifecycleEffect(
    private val owner: LifecycleOwner,
    private val activity: jcbclf_jcbclf_MainActivity,
    private val mod: jcbclf_jcbclf_Mod,
    private val progressState: J.k0_2<Int>
) : (J.J_2) -> J.I_2 {

    /**
     * Each run adds a new observer. The returned disposable removes that same instance, so re-runs
     * don't stack observers.
     */
    override fun invoke(scope: J.J_2): J.I_2 {
        val observer = ModLifecycleObserver(activity, mod, scope, progressState)
        owner.lifecycle.addObserver(observer)
        return ModDetailScreen.LifecycleObserverDisposable(owner, observer)
    }
}

package disposal

import android.view.View
import android.view.ViewGroup

/** Runs one disposal chosen by [kind]: 17 takes a banner view that is no longer used off its parent. */
class DisposeRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> {
                val view = target as View
                (view.parent as? ViewGroup)?.removeView(view)
            }
        }
    }
}

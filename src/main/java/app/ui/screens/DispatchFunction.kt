package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import app.rennolor.apps.jcbclf_jcbclf_MainActivity

/**
 * invoke branches on name: 0 fills the menu list.
 */
class DispatchFunction : (Any?) -> Any? {
    val name: Int
    val target: Any

    /**
     * i picks the branch. target must be an activity for 0.
     */
    constructor(context: Context, i: Int) {
        name = i
        target = context
    }

    override fun invoke(p1: Any?): Any? {
        when (this.name) {
            0 -> {
                val scope = p1 as LazyListScope
                // The order of addItem calls is the display order, with spacers between sections.
                scope.addItem(RennoLorAppKt.iconTitleItem)
                scope.addItem(RennoLorAppKt.textItem)
                val activity = this.target as jcbclf_jcbclf_MainActivity
                // Each section has its own fixed key, so keep these keys distinct and unchanged.
                scope.addItem(TrackedLambda(-17772188, MenuScreen.FirstSection(activity), true))
                scope.addItem(RennoLorAppKt.spacerOne)
                scope.addItem(TrackedLambda(228035686, MenuScreen.SecondSection(activity), true))
                scope.addItem(RennoLorAppKt.spacerTwo)
                scope.addItem(TrackedLambda(473843560, MenuScreen.ThirdSection(activity), true))
                scope.addItem(RennoLorAppKt.spacerThree)
                scope.addItem(TrackedLambda(719651434, MenuScreen.FourthSection(activity), true))
                scope.addItem(RennoLorAppKt.spacerLarge)
                return Unit
            }

            else -> return null
        }
    }
}

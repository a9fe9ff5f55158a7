/*
 * Runs one of three actions on invoke, chosen by the name fixed at construction, with target cast
 * to whatever that action needs. Name 0 fills a LazyListScope with the menu items, name 1 maps a
 * back stack record through a RouteNavigator, and any other name builds a navigation controller
 * from a Context and restores its state from a Bundle.
 */
package app.ui.screens

import android.content.Context
import android.os.Bundle
import app.work.ComposeUpdater
import androidx.compose.foundation.lazy.LazyListScope
import app.rennolor.apps.MainActivity
import navkit.BackStackRecord
import navkit.RouteNavigator
import navkit.RouteOptions

class DispatchFunction : (Any?) -> Any? {
    val name: Int
    val target: Any

    constructor(context: Context, i: Int) {
        name = i
        target = context
    }

    /**
     * The options are not kept; this constructor always selects the record-mapping action.
     */
    constructor(navigator: RouteNavigator, options: RouteOptions?) {
        name = 1
        target = navigator
    }

    override fun invoke(p1: Any?): Any? {
        when (this.name) {
            0 -> {
                val scope = p1 as LazyListScope
                scope.addItem(RennoLorAppKt.iconTitleItem)
                scope.addItem(RennoLorAppKt.textItem)
                val activity = this.target as MainActivity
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

            1 -> {
                val entry = p1 as BackStackRecord
                val destination = entry.destination
                // A record with no destination, or one the navigator maps to null, gives null.
                if (destination != null) {
                    val view = entry.arguments
                    view.read()
                    val navigator = this.target as RouteNavigator
                    val navigatedDestination = navigator.navigateTo(destination)
                    if (navigatedDestination != null) {
                        // Getting the same destination back means nothing changed, so the original
                        // record is returned as is.
                        if (navigatedDestination == destination) {
                            return entry
                        }
                        // Otherwise a new record is made for the returned destination, merging in
                        // the arguments read from the old one.
                        return navigator.navState()
                            .createRecord(navigatedDestination, navigatedDestination.mergeArguments(view.read()))
                    }
                }
                return null
            }

            else -> {
                val bundle = p1 as Bundle?
                val m = ComposeUpdater.createNavController(this.target as Context)
                m.restoreState(bundle)
                return m
            }
        }
    }
}

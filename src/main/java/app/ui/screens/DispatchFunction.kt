package app.ui.screens

import android.content.Context
import android.os.Bundle
import app.viewmodel.AdsState
import app.work.ComposeUpdater
import bundlekit.BundleErrors
import composelambdas.TrackedLambda
import lazylists.ListBuilder
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import navkit.BackStackRecord
import navkit.RouteNavigator
import navkit.RouteOptions
import navkit.SavedEntryState

/**
 * invoke branches on name. 0 fills the menu list, 1 maps a back-stack entry, and anything else
 * rebuilds a nav controller from a Bundle.
 */
class DispatchFunction : (Any?) -> Any? {
    val name: Int
    val target: Any

    /**
     * i picks the branch. target must be an activity for 0 and a Context for the restore branch.
     */
    constructor(context: Context, i: Int) {
        name = i
        target = context
    }

    /**
     * This constructor always selects branch 1.
     */
    constructor(navigator: RouteNavigator, options: RouteOptions?) {
        name = 1
        target = navigator
    }

    override fun invoke(p1: Any?): Any? {
        when (this.name) {
            0 -> {
                val scope = p1 as ListBuilder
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

            1 -> {
                val entry = p1 as BackStackRecord
                val destination = entry.destination
                // An entry without a destination maps to null.
                if (destination != null) {
                    val view = entry.arguments
                    view.read()
                    val navigator = this.target as RouteNavigator
                    // A null result drops the entry. The same destination keeps the entry
                    // unchanged, and a different one gets a new record with merged arguments.
                    val navigatedDestination = navigator.navigateTo(destination)
                    if (navigatedDestination != null) {
                        if (navigatedDestination == destination) {
                            return entry
                        }
                        return navigator.navState()
                            .createRecord(navigatedDestination, navigatedDestination.mergeArguments(view.read()))
                    }
                }
                return null
            }

            else -> {
                val bundle = p1 as Bundle?
                val m = ComposeUpdater.createNavController(this.target as Context)
                // The class loader is set before any reads, so parcelled values in the bundle
                // resolve with the app's loader.
                bundle?.classLoader = m.context.classLoader
                val impl = m.impl
                // A null bundle leaves the controller exactly as created.
                if (bundle != null) {
                    impl.navigatorState =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                            AdsState.getBundle(bundle, "android-support-nav:controller:navigatorState")
                        else null
                    impl.backStack =
                        if (bundle.containsKey("android-support-nav:controller:backStack"))
                            AdsState.getBundleList(bundle, "android-support-nav:controller:backStack")
                                .toTypedArray()
                        else null
                    val linkedHashMap = impl.backStackStates
                    // Saved states are cleared first, so nothing from before mixes with the
                    // restored set.
                    linkedHashMap.clear()
                    // The two lists are parallel, and the string list must be at least as long as
                    // the id array. Ids [5, 7] with strings ["a", ""] store 5→"a" and 7→null.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val intArray =
                            bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackDestIds")
                        val stringArrayList =
                            bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackIds")
                        var i2 = 0
                        for (i in intArray) {
                            var str: String? = null
                            if (stringArrayList[i2] != "") {
                                str = stringArrayList[i2]
                            }
                            impl.backStackMap.put(i, str)
                            i2++
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val arrayList =
                            bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                                ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackStates")
                        val beginIterator = arrayList.iterator()
                        while (beginIterator.hasNext()) {
                            val str2 = beginIterator.next() as String
                            // Each listed id has its own suffixed key, and ids without one are
                            // skipped. The deque keeps the bundle's order.
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:$str2")) {
                                val d3 =
                                    AdsState.getBundleList(bundle, "android-support-nav:controller:backStackStates:$str2")
                                val states = ArrayDeque<SavedEntryState>(d3.size)
                                val beginIterator2 = d3.iterator()
                                while (beginIterator2.hasNext()) {
                                    val bundle3 = beginIterator2.next() as Bundle
                                    states.addLast(SavedEntryState(bundle3))
                                }
                                linkedHashMap.put(str2, states)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // Reading twice with opposite defaults tells an absent key apart from a stored
                    // false.
                    val extracted = bundle.getBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        false
                    )
                    // A missing key yields null, which falls back to false.
                    val handled: Boolean? =
                        if (!extracted && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            extracted
                        }
                    m.deepLinkHandled = handled ?: false
                }
                return m
            }
        }
    }
}

package navkit

import android.os.Bundle

/** A navigator: it goes to destinations of its kind and keeps the state of its back stack. */
abstract class RouteNavigator {
    /** Goes to destination: the destination gone to, or null when it doesn't go. */
    abstract fun navigateTo(destination: RouteDestination): RouteDestination?

    abstract fun navState(): NavigatorState
}

/** How a navigator goes to a destination. */
class RouteOptions

/** A place to navigate to, with the default values of its arguments. */
class RouteDestination(private val defaultArguments: Bundle?) {
    /** The default arguments with arguments over them. */
    fun mergeArguments(arguments: Bundle?): Bundle {
        val merged = Bundle()
        defaultArguments?.let { merged.putAll(it) }
        arguments?.let { merged.putAll(it) }
        return merged
    }
}

/** An entry of a back stack: its destination and its arguments. */
class BackStackRecord(val destination: RouteDestination?, val arguments: RecordArguments)

/** A back stack entry's arguments. */
class RecordArguments(private val bundle: Bundle?) {
    fun read(): Bundle? = bundle
}

/** A navigator's back stack state, which makes its entries. */
class NavigatorState {
    fun createRecord(destination: RouteDestination, arguments: Bundle?) =
        BackStackRecord(destination, RecordArguments(arguments))
}

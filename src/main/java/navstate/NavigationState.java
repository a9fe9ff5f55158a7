package navstate;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;

/**
 * A navigation host's state as its lifecycle observer keeps it: the host's lifecycle state, the
 * graph once one is set, and the back stack.
 */
public class NavigationState {
    public Lifecycle.State hostLifecycleState = Lifecycle.State.INITIALIZED;
    public Object graph;
    public final ArrayDeque<navigation.BackStackEntry> backStack = new ArrayDeque<>();
}

package navstate;

import androidx.lifecycle.Lifecycle;

/**
 * A back stack entry's lifecycle: the lower of its host's state and its own highest state.
 */
public class EntryState {
    public Lifecycle.State hostLifecycleState = Lifecycle.State.CREATED;
    public Lifecycle.State maxLifecycle = Lifecycle.State.RESUMED;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public void updateState() {
        state = hostLifecycleState.compareTo(maxLifecycle) < 0 ? hostLifecycleState : maxLifecycle;
    }
}

package navigation;

/**
 * An entry of a navigation back stack, with its lifecycle state.
 */
public class BackStackEntry {
    public final navstate.EntryState entryState = new navstate.EntryState();
}

package tasks;

/** A dispatch that the merged runner runs on its thread; it holds nothing to dispatch of its own. */
public class Dispatcher {
    public static void dispatch(Dispatcher dispatcher) {
    }
}

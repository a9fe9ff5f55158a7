package tracking;

/**
 * Whether its owner is visible: PageLifecycleObserver2 sets isVisible from ON_START to ON_STOP.
 */
public class VisibilityTracker {
    public boolean isVisible;
}

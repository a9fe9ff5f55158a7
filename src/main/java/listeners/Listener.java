// A listener of events (a library internal no public API exposes).
package listeners;

public interface Listener {
    void onEvent(Object value);
}

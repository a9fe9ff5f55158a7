// An event's value (a library internal no public API exposes), as the merged runner hands it to listeners.
package signals;

public class Event {
    public Object value;
}

// An event dispatcher (a library internal no public API exposes), as the merged runners post to it.
package events;

public abstract class Dispatcher {
    public abstract void post(int index, Object id);

    public abstract void send(int index, Object id);

    public static class Event {
        public int index;
        public Object id;
    }
}

package queue;

import java.util.HashMap;
import java.util.Map;

/**
 * A queue whose tasks deliver their payloads back by slot index.
 */
public class TaskQueue {
    /** A task's place in the queue and what it carries. */
    public static class Slot {
        public final int index;
        public final Object payload;

        public Slot(int index, Object payload) {
            this.index = index;
            this.payload = payload;
        }
    }

    /** The payloads delivered so far, by slot index. */
    public final Map<Integer, Object> delivered = new HashMap<>();

    public void deliver(int index, Object payload, TaskSource source, TaskResult result) {
        delivered.put(index, payload);
    }
}

package queue;

/**
 * Where a queued task came from.
 */
public class TaskSource {
}

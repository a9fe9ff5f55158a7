package queue;

/**
 * What a queued task produced.
 */
public class TaskResult {
}

// media3's asynchronous codec callback (an internal no public API exposes), as the merged runner reaches it.
package codec;

public abstract class AsyncCodecCallback {
    /** The lock guarding the fields below. */
    public final Object lock = new Object();
    /** Pending flushes. */
    public long pendingFlushCount;
    /** Set once the callback is shut down. */
    public boolean shutDown;
    /** The error a later call reports. */
    public IllegalStateException internalException;

    /** Runs once every pending flush has completed. */
    public abstract void onFlushCompleted();
}

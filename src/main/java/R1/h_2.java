// media3's asynchronous codec callback (an internal no public API exposes), as the merged runner reaches it.
package R1;

public abstract class h_2 {
    /** The lock guarding the fields below. */
    public final Object a = new Object();
    /** Pending flushes. */
    public long k;
    /** Set once the callback is shut down. */
    public boolean l;
    /** The error a later call reports. */
    public IllegalStateException m;

    /** Runs once every pending flush has completed. */
    public abstract void a();
}

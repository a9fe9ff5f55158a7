// ExoPlayer's playback info (an internal no public API exposes), as the merged callback reaches it.
package R3;

public class f0_2 {
    /** The playback state. */
    public int e;
    /** Whether playback goes on when ready. */
    public boolean l;
}

// The exchange renderer's video ad controller, as the visibility callback drives it.
package com.velvovik.adapters.exchange.api.rendering;

public abstract class VideoController {
    /** The playback state. */
    public int j;
    /** The video player. */
    public Player b;

    /** Pauses or resumes the video as the view hides or shows. */
    public abstract void c(boolean visible);

    public interface Player {
        /** Starts playback. */
        void g();
    }
}

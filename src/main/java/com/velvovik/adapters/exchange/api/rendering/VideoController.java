// The exchange renderer's video ad controller, as the visibility callback drives it.
package com.velvovik.adapters.exchange.api.rendering;

public abstract class VideoController {
    /** The playback state. */
    public int playbackState;
    /** The video player. */
    public Player player;

    /** Pauses or resumes the video as the view hides or shows. */
    public abstract void handleVisibilityChange(boolean visible);

    public interface Player {
        /** Starts playback. */
        void play();
    }
}

// The exchange renderer's video creative: its event listener (j) and its pending impression
// timer (i), dropped once the impression fired.
package com.velvovik.adapters.exchange.rendering.video;

public class VideoCreative {
    public Events j;
    public Timer i;

    public interface Events {
        void b(VideoEvent event);
    }

    public interface Timer {
        void c();
    }
}

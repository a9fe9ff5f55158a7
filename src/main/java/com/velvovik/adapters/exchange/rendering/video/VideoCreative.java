// The exchange renderer's video creative: its event listener and its pending impression timer,
// dropped once the impression fired.
package com.velvovik.adapters.exchange.rendering.video;

public class VideoCreative {
    public Events eventListener;
    public Timer impressionTimer;

    public interface Events {
        void onEvent(VideoEvent event);
    }

    public interface Timer {
        void c();
    }
}

// Stand-in for the SuperAwesome SDK's video watchdog, under the name the merged callbacks use: its listener hears of a frozen video.
package app.timer;

public class Watchdog {
    public interface Listener {
        void handleFrozenVideo();
    }
}

// Stand-in for the SuperAwesome SDK's managed ad activity (tv.superawesome.sdk.publisher.managed.SAManagedAdActivity), which no registry here serves.
package tv.superawesome.sdk.publisher.managed;

import sdk.AdEvent;
import android.app.Activity;

public class SAManagedAdActivity extends Activity {
    /** Told the ad's events. */
    public interface Listener {
        void onEvent(int placementId, AdEvent event);
    }

    /** Counts the ad's close clicks. */
    public static class Metrics {
        public int closeClicks;

        public void trackCloseClick(Object event) {
            closeClicks++;
        }
    }

    /** Pauses (b) and resumes (c) the ad's video. */
    public static class Playback {
        public boolean paused;

        public void b() {
            paused = true;
        }

        public void c() {
            paused = false;
        }
    }

    /** How many of these activities were made. */
    public static int q;

    public Listener b;
    public ManagedAdConfig c;
    /** Set once the ad may close without the gate. */
    public boolean f;
    /** The ad's close event, null before the ad is shown. */
    public Object g;
    public final Metrics i = new Metrics();
    public int placementId;
    private final Playback playback = new Playback();

    public int h() {
        return placementId;
    }

    public Playback g() {
        return playback;
    }

    /** Closes the ad. */
    public void f() {
        finish();
    }

    /** Closes the ad once its video has ended. */
    public void i() {
        f();
    }
}

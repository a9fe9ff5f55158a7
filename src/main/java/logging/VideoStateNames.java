// A state-name outline: names a video state for the log.
package logging;

public final class VideoStateNames {
    public static String of(int state) {
        return "state " + state;
    }
}

// A state-name outline: l names a video state for the log.
package b7;

public final class A7_2 {
    public static String l(int state) {
        return "state " + state;
    }
}

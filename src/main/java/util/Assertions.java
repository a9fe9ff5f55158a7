// ExoPlayer's assertions (a library internal under another name).
package util;

public final class Assertions {
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

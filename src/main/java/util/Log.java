// ExoPlayer's log (a library internal under another name): error logs with a throwable.
package util;

public final class Log {
    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}

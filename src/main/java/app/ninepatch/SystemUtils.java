/*
 * Static wrappers over two platform calls: one builds an accessibility event of a fixed type, one
 * fetches exit records for a process.
 */
package app.ninepatch;

import android.app.ActivityManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public final class SystemUtils {
    public static AccessibilityEvent createAccessibilityEvent() {
        return new AccessibilityEvent(32);
    }

    public static List getProcessExitReasons(ActivityManager manager, String processName) {
        // Pid 0 leaves the pid unfiltered, and at most 10 records are returned.
        return manager.getHistoricalProcessExitReasons(processName, 0, 10);
    }
}

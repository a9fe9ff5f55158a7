// Stand-in for the SuperAwesome SDK's click task, as the merged runner starts it.
package actions;

import android.content.Context;

public class Task {
    /** Told when the task ends. */
    public callbacks.Callback callback;

    public void start(Context context) {
    }

    public void stop() {
    }
}

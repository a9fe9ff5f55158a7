// Stand-in for the SuperAwesome SDK's video click handler, as the merged runner reaches it.
package tv.superawesome.sdk.publisher;

import android.content.Context;

public class c_2 {
    /** Whether a click runs a task before the browser opens. */
    public boolean c;
    /** The handle of the click in progress, or null. */
    public Handle e;
    /** The running click task, or null. */
    public actions.Task g;

    /** Opens the click in the browser. */
    public static void c(Context context) {
    }

    public interface Handle {
        /** Ends the click in progress. */
        void b();
    }
}

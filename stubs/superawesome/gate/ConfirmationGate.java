// Stand-in for the SuperAwesome SDK's parental gate (gate.ConfirmationGate), which no registry here serves.
package gate;

import android.app.Activity;
import android.app.AlertDialog;

public class ConfirmationGate {
    /** Told whether the gate was passed. */
    public interface Listener {
        void onPassed();

        void onFailed();
    }

    public static Listener listener;

    /** Asks a grown-up to confirm: Continue passes the gate, Cancel fails it. */
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ask a grown-up to continue")
                .setCancelable(false)
                .setPositiveButton("Continue", (dialog, which) -> {
                    if (listener != null) listener.onPassed();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (listener != null) listener.onFailed();
                })
                .show();
    }
}

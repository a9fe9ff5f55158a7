/*
 * On any dialog button, reports progress 0 to the callback and then downloads the mod's file on a
 * new background thread. The main looper is passed to DownloadTask, which posts progress and the
 * final result back to the main thread.
 */
package app.ui.screens;

import android.content.DialogInterface;
import android.os.Looper;

import app.rennolor.apps.MainActivity;
import ralvatra.rennolor.apps.model.Mod;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final Mod mod;
    public final MainActivity activity;
    public final callbacks.IntCallback callback;

    public DownloadConfirmListener(Mod mod, MainActivity activity, callbacks.IntCallback callback) {
        this.mod = mod;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mod mod = this.mod;
        MainActivity activity = this.activity;
        callbacks.IntCallback callback = this.callback;
        // Captured on the clicking thread so that the worker can post back to the main thread.
        Looper mainLooper = Looper.getMainLooper();
        // Reporting 0 before the thread starts resets the shown progress ahead of the first chunk
        // update.
        callback.invoke(0);
        new Thread(new DownloadTask(activity, mod, mainLooper, callback, 0)).start();
    }
}

/*
 * Dialog click listener that ignores which button was pressed and which dialog sent it, and calls
 * StartupScreen.fetchConfig for its activity, the same call LoadPageObserver makes on ON_CREATE.
 */
package app.ui.screens;

import android.content.DialogInterface;

import app.rennolor.apps.MainActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StartupScreen.fetchConfig(this.activity);
    }
}

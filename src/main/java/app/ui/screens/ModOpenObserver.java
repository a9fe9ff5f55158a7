/*
 * On ON_CREATE only, activates AppMetrica for the activity and reports a "ModOpenPage" event; any
 * exception from the report is ignored and other events do nothing.
 */
package app.ui.screens;

import io.appmetrica.analytics.AppMetrica;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.rennolor.apps.MainActivity;

public final class ModOpenObserver implements LifecycleEventObserver {
    public final MainActivity activity;

    public ModOpenObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                // Runs before reportEvent so that the report goes to an activated AppMetrica.
                activity.activateAppMetrica();
                try {
                    AppMetrica.reportEvent("ModOpenPage");
                } catch (Exception ignored) {
                }
                break;
        }
    }
}

/*
 * Lifecycle observer for a MainActivity whose reaction is chosen by the mode given at
 * construction. Modes 0 and 1 act only on ON_CREATE: they call activateAppMetrica and then report
 * a page event named for the page. Mode 0 then also starts StartupScreen.fetchConfig, so the load
 * page begins fetching as soon as it is created. Any other mode hands every event to
 * base.BaseActivity.onLifecycleEvent.
 */
package app.ui.screens;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.appmetrica.analytics.AppMetrica;

import app.rennolor.apps.MainActivity;

public final class LoadPageObserver implements LifecycleEventObserver {
    public final int mode;
    public final MainActivity owner;

    public LoadPageObserver(MainActivity baseActivity, int i) {
        this.mode = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.mode) {
            case 0:
                switch (event) {
                    case ON_CREATE:
                        MainActivity activity = (MainActivity) this.owner;
                        activity.activateAppMetrica();
                        // A failing report is caught and ignored so that an analytics error cannot
                        // stop fetchConfig below from running.
                        try {
                            AppMetrica.reportEvent("LoadPage");
                        } catch (Exception unused) {
                        }
                        StartupScreen.fetchConfig(activity);
                        return;
                    default:
                        return;
                }
            case 1:
                switch (event) {
                    case ON_CREATE:
                        MainActivity activity2 = (MainActivity) this.owner;
                        activity2.activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("ModsPage");
                            return;
                        } catch (Exception unused2) {
                            return;
                        }
                    default:
                        return;
                }
            default:
                // The owner is passed as the first argument, with source and event forwarded
                // unchanged.
                base.BaseActivity.onLifecycleEvent(this.owner, source, event);
                return;
        }
    }
}

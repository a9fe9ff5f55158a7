/*
 * Page-view observer for the stored activity: on ON_CREATE it activates AppMetrica and reports
 * "ModPage" for kind 0 or "MorePage" for any other kind. Report failures are swallowed, and every
 * other lifecycle event is ignored.
 */
package app.ui.screens;

import io.appmetrica.analytics.AppMetrica;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.rennolor.apps.MainActivity;

public final class PageLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final MainActivity activity;

    public PageLifecycleObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // kind is fixed at construction, so one instance always reports the same page name.
        switch (kind) {
            case 0:
                switch (event) {
                    case ON_CREATE:
                        // Activation comes before the report in both branches.
                        activity.activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("ModPage");
                        } catch (Exception ignored) {
                        }
                        break;
                }
                break;
            default:
                // Same structure as kind 0; only the reported name differs.
                switch (event) {
                    case ON_CREATE:
                        activity.activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("MorePage");
                        } catch (Exception ignored) {
                        }
                        break;
                }
                break;
        }
    }
}

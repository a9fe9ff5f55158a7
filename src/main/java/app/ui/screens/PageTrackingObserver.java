package app.ui.screens;

import io.appmetrica.analytics.AppMetrica;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.rennolor.apps.MainActivity;

/**
 * Kinds 0 and 1 report "PpPage" and "UpdatePage" on ON_CREATE; any other kind reports nothing.
 */
public final class PageTrackingObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public PageTrackingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                switch (event) {
                    case ON_CREATE:
                        ((MainActivity) target).activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("PpPage");
                        } catch (Exception ignored) {
                        }
                        break;
                }
                break;
            case 1:
                switch (event) {
                    case ON_CREATE:
                        ((MainActivity) target).activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("UpdatePage");
                        } catch (Exception ignored) {
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }
}

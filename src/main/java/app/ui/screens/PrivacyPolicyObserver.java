/*
 * Fits two kinds of lifecycle handling into one LifecycleEventObserver, chosen by the mode passed
 * with owner at construction. In mode 0, owner must be a MainActivity, and it gets
 * activateAppMetrica before the page report. In other modes, owner must be a
 * DefaultLifecycleObserver, or the cast fails on the first event.
 */
package app.ui.screens;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import io.appmetrica.analytics.AppMetrica;

import app.rennolor.apps.MainActivity;

/**
 * Mode 0 reports PpTextPage on ON_CREATE. Every other mode forwards each event to owner, a
 * DefaultLifecycleObserver.
 */
public final class PrivacyPolicyObserver implements LifecycleEventObserver {
    public final int mode;
    public final Object owner;

    public PrivacyPolicyObserver(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.mode) {
            case 0:
                switch (event) {
                    case ON_CREATE:
                        MainActivity activity = (MainActivity) this.owner;
                        activity.activateAppMetrica();
                        // A failing report is caught and ignored, so the ON_CREATE dispatch
                        // completes either way.
                        try {
                            AppMetrica.reportEvent("PpTextPage");
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    default:
                        return;
                }
            default:
                // Lifecycling.lifecycleEventObserver adapts the DefaultLifecycleObserver so each
                // raw event reaches its matching callback, such as onStart for ON_START.
                Lifecycling.lifecycleEventObserver((DefaultLifecycleObserver) this.owner).onStateChanged(source, event);
                return;
        }
    }
}

/*
 * Lifecycle observer with three behaviours chosen by mode. Modes 0 and 1 treat owner as a
 * MainActivity. On ON_CREATE only, they activate AppMetrica and report GuidePage or MorePage. Any
 * other mode treats owner as a tracking.VisibilityTracker and copies the started state into its
 * isVisible flag, so the flag follows the lifecycle between ON_START and ON_STOP.
 */
package app.ui.screens;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.appmetrica.analytics.AppMetrica;

import app.rennolor.apps.MainActivity;

public final class PageLifecycleObserver2 implements LifecycleEventObserver {
    public final int mode;
    /**
     * Typed as Object because its real type depends on mode; a mismatched pair throws
     * ClassCastException on the first event that reaches a cast.
     */
    public final Object owner;

    public PageLifecycleObserver2(Object obj, int i) {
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
                        // Exceptions from reportEvent are swallowed so a reporting failure never
                        // propagates out of lifecycle dispatch.
                        try {
                            AppMetrica.reportEvent("GuidePage");
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    default:
                        return;
                }
            case 1:
                switch (event) {
                    case ON_CREATE:
                        MainActivity activity = (MainActivity) this.owner;
                        activity.activateAppMetrica();
                        try {
                            AppMetrica.reportEvent("MorePage");
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    default:
                        return;
                }
            default:
                Lifecycle.Event onStart = Lifecycle.Event.ON_START;
                tracking.VisibilityTracker tracker = (tracking.VisibilityTracker) this.owner;
                // Only ON_START and ON_STOP change the flag; ON_RESUME or ON_PAUSE leave isVisible
                // as it was, and ON_DESTROY does not reset it.
                if (event == onStart) {
                    tracker.isVisible = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isVisible = false;
                    return;
                } else {
                    return;
                }
        }
    }
}

/*
 * Lifecycle observer whose kind picks what it does. Kinds 0 and 1 activate AppMetrica and report
 * "PpPage" or "UpdatePage" on ON_CREATE, ignoring report errors. Any other kind mirrors each host
 * lifecycle event into a NavigationState: it stores the event's target state and, once a graph is
 * set, pushes that state into every back-stack entry's EntryState and calls updateState on each.
 */
package app.ui.screens;

import io.appmetrica.analytics.AppMetrica;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import app.rennolor.apps.MainActivity;

public final class PageTrackingObserver implements LifecycleEventObserver {
    public final int kind;
    /**
     * A MainActivity for kinds 0 and 1 and a NavigationState for any other kind.
     */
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
            default: {
                // getTargetState maps the event to the state it leads to, for example ON_PAUSE to
                // STARTED and ON_STOP to CREATED; ON_ANY throws IllegalArgumentException.
                Lifecycle.State state = event.getTargetState();
                navstate.NavigationState holder = (navstate.NavigationState) target;
                // Stored even when no graph is set, so the latest host state is kept in the
                // holder.
                holder.hostLifecycleState = state;
                if (holder.graph != null) {
                    // Iterating a copy means entries added or removed while updateState runs do
                    // not disturb the loop.
                    ArrayList list = new ArrayList(holder.backStack);
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        Object element = list.get(index);
                        index++;
                        navigation.BackStackEntry item = (navigation.BackStackEntry) element;
                        item.getClass();
                        navstate.EntryState tracker = item.entryState;
                        // A back-stack entry without an EntryState throws NullPointerException
                        // here.
                        tracker.getClass();
                        tracker.hostLifecycleState = event.getTargetState();
                        // Called after the new host state is stored, so each entry updates from
                        // that state.
                        tracker.updateState();
                    }
                }
                break;
            }
        }
    }
}

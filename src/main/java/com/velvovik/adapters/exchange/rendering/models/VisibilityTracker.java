// The exchange renderer's visibility tracker of an ad view: a pass (DispatchTask kind 15) measures
// each tracking of the view and tells the listener, again every 200 ms on the main thread until
// each tracking has viewed its view, or keepMeasuring keeps it measuring.
package com.velvovik.adapters.exchange.rendering.models;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VisibilityTracker {
    public interface Listener {
        void onVisibilityChanged(VisibilityResult state);
    }

    public final WeakReference<View> viewRef;
    public final List<com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityTracking> trackings = new ArrayList<>();
    /** The pass: DispatchTask kind 15 on this tracker. */
    public final Runnable pass = new app.tasks.DispatchTask(this, 15);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;
    public boolean keepMeasuring;
    public boolean passPending;

    public VisibilityTracker(View view) {
        viewRef = new WeakReference<>(view);
    }

    /** Whether every tracking has viewed its view. */
    public boolean allViewed() {
        for (com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityTracking entry : trackings) {
            if (!entry.state.viewed) return false;
        }
        return true;
    }

    /** Stops the passes. */
    public void stop() {
        handler.removeCallbacks(pass);
        passPending = false;
    }
}

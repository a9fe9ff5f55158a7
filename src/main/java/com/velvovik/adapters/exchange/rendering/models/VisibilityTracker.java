// The exchange renderer's visibility tracker of an ad view: a pass (e, DispatchTask kind 15) measures
// each tracking of the view (d) and tells the listener (g), again every 200 ms on the main
// thread (f) until each tracking has viewed its view, or h keeps it measuring.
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
        void d(VisibilityResult state);
    }

    public final WeakReference<View> c;
    public final List<com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityTracking> d = new ArrayList<>();
    /** The pass: DispatchTask kind 15 on this tracker. */
    public final Runnable e = new app.tasks.DispatchTask(this, 15);
    public final Handler f = new Handler(Looper.getMainLooper());
    public Listener g;
    public boolean h;
    public boolean i;

    public VisibilityTracker(View view) {
        c = new WeakReference<>(view);
    }

    /** Whether every tracking has viewed its view. */
    public boolean b() {
        for (com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityTracking entry : d) {
            if (!entry.b.c) return false;
        }
        return true;
    }

    /** Stops the passes. */
    public void c() {
        f.removeCallbacks(e);
        i = false;
    }
}

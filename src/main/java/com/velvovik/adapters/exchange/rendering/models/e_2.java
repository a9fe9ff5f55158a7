// The exchange renderer's HTML creative: its tracking (c) and its ad web view (h).
package com.velvovik.adapters.exchange.rendering.models;

import android.view.View;

public class e_2 {
    public Tracking c;
    public View h;

    /** Sends the tracking of an event of the creative. */
    public interface Tracking {
        void a(g_2 event);
    }
}

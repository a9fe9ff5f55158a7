// A creative of the exchange renderer whose events are tracked (c), shown in its ad web view (h).
package com.velvovik.adapters.exchange.rendering.models;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends a_2 {
    public final Tracker c = new Tracker();
    public View h;

    /** Keeps the events of the creative in the order they happened. */
    public static class Tracker {
        public final List<g_2> events = new ArrayList<>();

        public void a(g_2 event) {
            events.add(event);
        }
    }
}

// A creative of the exchange renderer whose events are tracked, shown in its ad web view.
package com.velvovik.adapters.exchange.rendering.models;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WebViewCreative extends Creative {
    public final Tracker tracker = new Tracker();
    public View view;

    /** Keeps the events of the creative in the order they happened. */
    public static class Tracker {
        public final List<CreativeEvent> events = new ArrayList<>();

        public void track(CreativeEvent event) {
            events.add(event);
        }
    }
}

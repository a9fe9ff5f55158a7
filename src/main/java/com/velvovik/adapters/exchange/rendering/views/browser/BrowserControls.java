// The controls bar of the exchange renderer's in-app browser: back and forward buttons, and the browser it drives.
package com.velvovik.adapters.exchange.rendering.views.browser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class BrowserControls extends LinearLayout {
    public View backButton;
    public View forwardButton;
    public Events eventsListener;

    public BrowserControls(Context context) {
        super(context);
    }

    /** The browser the controls belong to. */
    public static class Events {
        public Object host;
    }
}

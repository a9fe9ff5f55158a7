// The controls bar of the exchange renderer's in-app browser: back (c) and forward (d) buttons, and the browser it drives (j).
package com.velvovik.adapters.exchange.rendering.views.browser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class BrowserControls extends LinearLayout {
    public View c;
    public View d;
    public Events j;

    public BrowserControls(Context context) {
        super(context);
    }

    /** The browser the controls belong to. */
    public static class Events {
        public Object host;
    }
}

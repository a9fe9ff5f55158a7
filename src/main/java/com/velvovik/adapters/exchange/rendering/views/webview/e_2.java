// The web view of an expanded MRAID ad of the exchange renderer; b is its log tag.
package com.velvovik.adapters.exchange.rendering.views.webview;

import android.content.Context;
import android.webkit.WebView;

public class e_2 extends WebView {
    public String b = "e";

    public e_2(Context context) {
        super(context);
    }

    /** Sets the web view up for the expanded ad: its script runs. */
    public void e() {
        getSettings().setJavaScriptEnabled(true);
    }
}

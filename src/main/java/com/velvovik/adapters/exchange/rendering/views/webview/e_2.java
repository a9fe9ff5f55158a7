// The web view of an MRAID ad of the exchange renderer: b is its log tag, n its expanded view once
// the ad is expanded.
package com.velvovik.adapters.exchange.rendering.views.webview;

import android.content.Context;
import android.webkit.WebView;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.b_2;

public class e_2 extends WebView {
    public String b = "e";
    public e_2 n;
    private b_2 mraidInterface;

    public e_2(Context context) {
        super(context);
    }

    public e_2(Context context, b_2 mraidInterface) {
        super(context);
        this.mraidInterface = mraidInterface;
    }

    /** Sets the web view up for the expanded ad: its script runs. */
    public void e() {
        getSettings().setJavaScriptEnabled(true);
    }

    public b_2 getMRAIDInterface() {
        return mraidInterface;
    }
}

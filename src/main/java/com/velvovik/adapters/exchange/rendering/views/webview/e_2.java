// The exchange renderer's ad web view: its MRAID interface, and its expanded view (n) once the ad
// is expanded.
package com.velvovik.adapters.exchange.rendering.views.webview;

import android.content.Context;
import android.webkit.WebView;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.b_2;

public class e_2 extends WebView {
    public e_2 n;
    private final b_2 mraidInterface;

    public e_2(Context context, b_2 mraidInterface) {
        super(context);
        this.mraidInterface = mraidInterface;
    }

    public b_2 getMRAIDInterface() {
        return mraidInterface;
    }
}

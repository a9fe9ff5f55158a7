// The web view of an MRAID ad of the exchange renderer: its log tag, and its expanded view once
// the ad is expanded.
package com.velvovik.adapters.exchange.rendering.views.webview;

import android.content.Context;
import android.webkit.WebView;

import com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidInterface;

public class MraidWebView extends WebView {
    public String logTag = "e";
    public MraidWebView expanded;
    private MraidInterface mraidInterface;

    public MraidWebView(Context context) {
        super(context);
    }

    public MraidWebView(Context context, MraidInterface mraidInterface) {
        super(context);
        this.mraidInterface = mraidInterface;
    }

    /** Sets the web view up for the expanded ad: its script runs. */
    public void initMraidExpanded() {
        getSettings().setJavaScriptEnabled(true);
    }

    public MraidInterface getMRAIDInterface() {
        return mraidInterface;
    }
}

// The exchange renderer's in-app browser: an activity around one web view.
package com.velvovik.adapters.exchange.rendering.views.browser;

import android.app.Activity;
import android.webkit.WebView;

public class AdBrowserActivity extends Activity {
    public WebView webView;
}

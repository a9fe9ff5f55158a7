// Stand-in for the Unity Ads SDK's web view bridge (com.unity3d.services.core.webview.bridge.WebViewBridgeInterface).
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import app.web.ReplyProxy;
import app.web.WebMessage;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView view, WebMessage message, Uri uri, boolean mainFrame, ReplyProxy replyProxy) {
    }
}

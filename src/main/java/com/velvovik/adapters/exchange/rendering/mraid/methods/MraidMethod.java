// The exchange renderer's MRAID method that acts on its ad web view.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.content.Context;
import android.view.View;

public class MraidMethod {
    /** The ad web view, null once it is gone. */
    public View webView;
    /** The context it runs in, and the web view's MRAID interface. */
    public Context context;
    public Object mraid;

    public MraidMethod() {
    }

    public MraidMethod(Context context, Object mraid, View webView) {
        this.context = context;
        this.mraid = mraid;
        this.webView = webView;
    }
}

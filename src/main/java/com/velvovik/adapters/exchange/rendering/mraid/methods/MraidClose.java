// The close of an MRAID ad of the exchange renderer: the ad web view, its MRAID interface and who is told of the close.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.view.View;

public class MraidClose {
    public View webView;
    public Object mraid;
    public Callback callback;

    public interface Callback {
        /** The ad in the web view closed. */
        void onClosed(View webView);
    }
}

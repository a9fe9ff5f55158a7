// The close of an MRAID ad of the exchange renderer: the ad web view (c), its MRAID interface (d) and who is told of the close (e).
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.view.View;

public class MraidClose {
    public View c;
    public Object d;
    public Callback e;

    public interface Callback {
        /** The ad in the web view closed. */
        void b(View webView);
    }
}

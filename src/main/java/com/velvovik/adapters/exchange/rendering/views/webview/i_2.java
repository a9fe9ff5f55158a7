// An ad view of the exchange renderer (g) whose creative (g.f) plays in a script video player.
package com.velvovik.adapters.exchange.rendering.views.webview;

public class i_2 {
    public final Holder g = new Holder();

    public static class Holder {
        /** The creative shown, null before one is. */
        public Object f;
    }
}

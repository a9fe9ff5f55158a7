// The exchange renderer's MRAID interface of an ad web view.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid;

public class b_2 {
    /** Runs the MRAID script of the web view. */
    public Script d;

    public abstract static class Script {
        /** The values last sent to the script. */
        public Sent d;

        /** Tells the script of a new state. */
        public abstract void f(String state);

        /** Evaluates a line of JavaScript in the web view. */
        public abstract void e(String javascript);
    }

    public static class Sent {
        /** The state. */
        public String c;
        /** The exposure. */
        public String d;
    }
}

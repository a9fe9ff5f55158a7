// The exchange renderer's MRAID interface of an ad web view.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid;

import org.json.JSONObject;

public class MraidInterface {
    /** Runs the MRAID script of the web view. */
    public Script d;

    /** Tells the script that an MRAID call (action) failed, with the message. */
    public void b(String message, String action) {
        if (d != null) {
            d.e("mraid.fireErrorEvent(" + JSONObject.quote(message) + ", " + JSONObject.quote(action) + ");");
        }
    }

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

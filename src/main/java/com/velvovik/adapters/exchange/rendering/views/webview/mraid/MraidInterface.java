// The exchange renderer's MRAID interface of an ad web view.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid;

import org.json.JSONObject;

public class MraidInterface {
    /** Runs the MRAID script of the web view. */
    public Script script;

    /** Tells the script that an MRAID call (action) failed, with the message. */
    public void fireErrorEvent(String message, String action) {
        if (script != null) {
            script.runJavascript("mraid.fireErrorEvent(" + JSONObject.quote(message) + ", " + JSONObject.quote(action) + ");");
        }
    }

    public abstract static class Script {
        /** The values last sent to the script. */
        public Sent sent;

        /** Tells the script of a new state. */
        public abstract void onStateChange(String state);

        /** Evaluates a line of JavaScript in the web view. */
        public abstract void runJavascript(String javascript);
    }

    public static class Sent {
        public String state;
        public String exposure;
    }
}

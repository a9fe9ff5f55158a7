package com.velvovik.adapters.exchange.rendering.utils.url;

/** No activity could handle the action of a URL. */
public class ActionNotResolvedException extends Exception {
    public ActionNotResolvedException(String message) {
        super(message);
    }

    public ActionNotResolvedException(Throwable cause) {
        super(cause);
    }
}

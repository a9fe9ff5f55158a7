package com.velvovik.adapters.exchange.rendering.utils.url;

/** No activity could handle the action of a URL. */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}

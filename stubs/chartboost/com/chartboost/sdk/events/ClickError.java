// Stand-in for the Chartboost SDK (com.chartboost.sdk): why an ad's click failed.
package com.chartboost.sdk.events;

public final class ClickError {
    public enum Code { }

    private final Code code;
    private final Exception exception;

    public ClickError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}

// Stand-in for the Chartboost SDK (com.chartboost.sdk): why an ad's cache failed.
package com.chartboost.sdk.events;

public final class CacheError {
    public enum Code { INTERNAL, NETWORK_FAILURE, INTERNET_UNAVAILABLE, NO_AD_FOUND, BANNER_DISABLED, SESSION_NOT_STARTED }

    private final Code code;
    private final Exception exception;

    public CacheError(Code code, Exception exception) {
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

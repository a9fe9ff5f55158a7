// Stand-in for the InMobi SDK: the status of a load or fetch, with its code and message.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_ERROR, INTERNAL_ERROR, NO_FILL, REQUEST_INVALID, MISSING_REQUIRED_DEPENDENCIES,
        MONETIZATION_DISABLED, CONFIGURATION_ERROR, NETWORK_UNREACHABLE, REQUEST_TIMED_OUT,
        LOAD_WITH_RESPONSE_CALLED_WHILE_LOADING, GET_SIGNALS_CALLED_WHILE_LOADING, REPETITIVE_LOAD,
        EARLY_REFRESH_REQUEST, AD_NO_LONGER_AVAILABLE
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return statusCode == StatusCode.NETWORK_UNREACHABLE ? "Network unreachable" : statusCode.name();
    }
}

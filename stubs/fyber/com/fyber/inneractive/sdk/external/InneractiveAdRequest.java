// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): a request of a spot's ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }
}

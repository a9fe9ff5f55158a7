// Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad's event, with the id of the ad.
package com.chartboost.sdk.events;

public final class CacheEvent {
    private final String adID;

    public CacheEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}

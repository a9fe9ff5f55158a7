// Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad's event, with the id of the ad.
package com.chartboost.sdk.events;

public final class ImpressionEvent {
    private final String adID;

    public ImpressionEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}

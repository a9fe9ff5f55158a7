// Stand-in for the InMobi SDK: what a loaded or fetched ad tells of itself (creative, bid and its details).
package com.inmobi.ads;

import org.json.JSONObject;

public class AdMetaInfo {
    private final String creativeID;

    AdMetaInfo(String creativeID) {
        this.creativeID = creativeID;
    }

    public String getCreativeID() {
        return creativeID;
    }

    /** The price (USD CPM) that a fetched ad bids; a test may set it. */
    public static double bid = 2.0;

    public double getBid() {
        return bid;
    }

    public JSONObject getBidInfo() {
        return new JSONObject();
    }
}

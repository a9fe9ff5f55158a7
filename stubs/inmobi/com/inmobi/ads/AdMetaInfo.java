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

    public double getBid() {
        return 0.0;
    }

    public JSONObject getBidInfo() {
        return new JSONObject();
    }
}

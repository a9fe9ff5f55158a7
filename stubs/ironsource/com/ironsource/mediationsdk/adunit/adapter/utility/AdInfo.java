// Stand-in for the ironSource SDK: what is known of a loaded banner ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String auctionId;
    private final String adNetwork;

    public AdInfo(String auctionId, String adNetwork) {
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}

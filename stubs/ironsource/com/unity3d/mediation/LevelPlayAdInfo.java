// Stand-in for the ironSource LevelPlay SDK: what is known of a loaded or shown ad.
package com.unity3d.mediation;

/**
 * Holds six fields only; the SDK's ad info also gives the ad unit id, format and more.
 */
public class LevelPlayAdInfo {
    private final String auctionId;
    private final String adNetwork;
    private final String instanceId;
    private final String creativeId;
    private final String precision;
    private final double revenue;

    public LevelPlayAdInfo(String auctionId, String adNetwork, String instanceId, String creativeId, String precision, double revenue) {
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.instanceId = instanceId;
        this.creativeId = creativeId;
        this.precision = precision;
        this.revenue = revenue;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getPrecision() {
        return precision;
    }

    public double getRevenue() {
        return revenue;
    }
}

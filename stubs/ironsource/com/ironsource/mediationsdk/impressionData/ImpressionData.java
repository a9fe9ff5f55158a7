// Stand-in for the ironSource SDK: the data of one impression.
package com.ironsource.mediationsdk.impressionData;

/**
 * Holds six fields only; the SDK's impression data also gives the country, ad unit, placement and
 * more.
 */
public class ImpressionData {
    private final String auctionId;
    private final String adNetwork;
    private final String instanceId;
    private final String creativeId;
    private final String precision;
    private final Double revenue;

    public ImpressionData(String auctionId, String adNetwork, String instanceId, String creativeId, String precision, Double revenue) {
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

    public Double getRevenue() {
        return revenue;
    }
}

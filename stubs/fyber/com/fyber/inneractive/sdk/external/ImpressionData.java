// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): what an impression was: the creative and its price.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    /** The price of an impression. */
    public static class Pricing {
        public String getCurrency() {
            return "USD";
        }

        public double getValue() {
            return 0;
        }
    }

    private final String creativeId;
    private final Pricing pricing = new Pricing();

    public ImpressionData(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public Pricing getPricing() {
        return pricing;
    }
}

// Stand-in for the Chartboost SDK (com.chartboost.sdk): the mediation an ad is requested through.
package com.chartboost.sdk;

public final class Mediation {
    public final String name;

    public Mediation(String name) {
        this.name = name;
    }
}

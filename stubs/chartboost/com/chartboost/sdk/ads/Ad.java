// Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad of a location: cached first, then shown.
package com.chartboost.sdk.ads;

public interface Ad {
    void cache();

    void cache(String bidResponse);

    boolean isCached();

    void clearCache();

    void show();
}

// Stands in for the AppLovin SDK's native ad placer: the position update it gets on the main thread.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    /** The position of the placer's last update. */
    public int position;

    public static void a(MaxAdPlacer placer, int position) {
        placer.position = position;
    }
}

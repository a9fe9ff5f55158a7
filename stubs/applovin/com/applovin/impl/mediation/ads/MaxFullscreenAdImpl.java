// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void b(MaxFullscreenAdImpl a0, String a1) {
    }
}

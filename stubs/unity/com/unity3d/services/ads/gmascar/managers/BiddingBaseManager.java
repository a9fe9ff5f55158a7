// Stand-in for an internal of the Unity Ads SDK that the merged runners call.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void b(BiddingBaseManager a0, String a1) {
    }

    public static void a(BiddingBaseManager a0, com.unity3d.services.ads.gmascar.models.BiddingSignals a1) {
    }

    public static void c(BiddingBaseManager target) {
    }
}

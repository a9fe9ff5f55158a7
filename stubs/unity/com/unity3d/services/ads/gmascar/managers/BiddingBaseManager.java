// Stand-in for an internal class of the Unity SDK (com.unity3d.services.ads.gmascar.managers.BiddingBaseManager), which no registry here serves.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void c(BiddingBaseManager target) {
    }
}

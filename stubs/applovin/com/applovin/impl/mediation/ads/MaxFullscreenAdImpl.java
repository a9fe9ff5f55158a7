// Stand-in for the AppLovin SDK's full-screen MAX ad (com.applovin.impl.mediation.ads.MaxFullscreenAdImpl), which no registry here serves.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void i(MaxFullscreenAdImpl target) {
    }

    public static void b(MaxFullscreenAdImpl a0, String a1) {
    }

    public static class b_2 {
        public static void d(b_2 target) {
        }
    }
}

// Stand-in for the Vungle SDK's internal banner play callback (the merged runner calls its static b).
package com.vungle.ads.internal;

public class BannerAdImpl$adPlayCallback$1 {
    public static void b(BannerAdImpl ad) {
    }

    public static void c(BannerAdImpl ad) {
    }
}

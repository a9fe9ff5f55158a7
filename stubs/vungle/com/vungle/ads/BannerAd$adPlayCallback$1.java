// Stand-in for the Vungle SDK's banner play callback (the merged runner calls its static a).
package com.vungle.ads;

public class BannerAd$adPlayCallback$1 {
    public static void a(BannerAd ad) {
    }

    public static void c(BannerAd ad) {
    }
}

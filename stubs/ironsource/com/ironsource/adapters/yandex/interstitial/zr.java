// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource.adapters.yandex.interstitial;

public class zr {
    public static void b(com.yandex.mobile.ads.interstitial.InterstitialAdLoader a0, com.yandex.mobile.ads.common.AdRequestConfiguration a1) {
    }

    public static void a(zr target) {
    }
}

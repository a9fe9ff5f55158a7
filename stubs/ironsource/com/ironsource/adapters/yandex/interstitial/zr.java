// Stand-in for an internal class of the ironSource SDK (com.ironsource.adapters.yandex.interstitial.zr), which no registry here serves.
package com.ironsource.adapters.yandex.interstitial;

public class zr {
    public static void a(zr target) {
    }
}

// Stand-in for the Vungle SDK's play callback of a native ad (com.vungle.ads.NativeAd$adPlayCallback$1), which no registry here serves.
package com.vungle.ads;

public class NativeAd$adPlayCallback$1 {
    public static void f(NativeAd ad) {
    }

    public static void b(NativeAd ad) {
    }

    public static void d(NativeAd ad) {
    }
}

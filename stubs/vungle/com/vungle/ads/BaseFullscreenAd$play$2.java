// Stand-in for the Vungle SDK's play callback of a full-screen ad (com.vungle.ads.BaseFullscreenAd$play$2), which no registry here serves.
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void c(BaseFullscreenAd ad) {
    }

    public static void a(BaseFullscreenAd ad) {
    }

    public static void g(BaseFullscreenAd ad) {
    }
}

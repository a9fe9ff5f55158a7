// Stand-in for an ironSource SDK internal of its Yandex banner adapter (the merged runner calls its static a).
package com.ironsource.adapters.yandex.banner;

public class zr {
    public static void a(zr target) {
    }

    public static void b(com.ironsource.mediationsdk.IronSourceBannerLayout layout, com.ironsource.mediationsdk.sdk.BannerSmashListener listener, zr target, com.yandex.mobile.ads.banner.BannerAdView view, com.yandex.mobile.ads.common.AdRequest request) {
    }
}

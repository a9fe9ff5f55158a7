// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl), which no registry here serves.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
    public static void w(AppLovinNativeAdImpl target) {
    }
}

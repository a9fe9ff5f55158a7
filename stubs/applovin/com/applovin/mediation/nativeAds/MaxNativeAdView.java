// Stand-in for the AppLovin SDK's native ad view (com.applovin.mediation.nativeAds.MaxNativeAdView), which no registry here serves.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
    public static void c(MaxNativeAdView target) {
    }
}

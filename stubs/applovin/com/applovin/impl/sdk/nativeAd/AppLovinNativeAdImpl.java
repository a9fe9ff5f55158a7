// Stand-in for the AppLovin SDK's native ad (the merged function calls its static v).
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.v4_2;

public class AppLovinNativeAdImpl {
    public static void v(H6.h_2 target, v4_2 value) {
    }

    public static void w(AppLovinNativeAdImpl target) {
    }
}

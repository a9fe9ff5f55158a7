// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {
    public static void f(com.applovin.sdk.AppLovinAdLoadListener a0, com.applovin.impl.sdk.ad.b_2 a1) {
    }

    public static void d(AppLovinAdServiceImpl a0, com.applovin.impl.p1_2 a1) {
    }
}

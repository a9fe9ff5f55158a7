// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.sdk;

public class j_2 {
    public static void a(j_2 a0, com.applovin.sdk.AppLovinSdk.SdkInitializationListener a1) {
    }

    public static void j(j_2 target) {
    }
}

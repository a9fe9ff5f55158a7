// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class iu {
    public static void c(com.ironsource.mediationsdk.testSuite.TestSuiteActivity a0, com.unity3d.mediation.banner.LevelPlayBannerAdView a1) {
    }
}

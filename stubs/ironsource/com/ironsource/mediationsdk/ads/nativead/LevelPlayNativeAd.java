// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static void f(LevelPlayNativeAd a0, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo a1) {
    }
}

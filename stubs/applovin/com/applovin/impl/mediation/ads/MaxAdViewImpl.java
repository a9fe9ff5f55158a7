// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public static void l(MaxAdViewImpl a0, com.applovin.impl.s2_2 a1) {
    }
}

// Stand-in for an AppLovin SDK internal ad (com.applovin.impl.sdk.ad.b_2), as the merged callbacks call it.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4_2;

public class b_2 {
    public static Object x(b_2 ad, v4_2 value) {
        return value;
    }

    public static void g(b_2 ad, v4_2 value) {
    }
}

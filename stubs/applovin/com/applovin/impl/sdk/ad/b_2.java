// Stand-in for an AppLovin SDK ad internal (the merged function calls its static g).
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4_2;

public class b_2 {
    public static void g(b_2 ad, v4_2 value) {
    }
}

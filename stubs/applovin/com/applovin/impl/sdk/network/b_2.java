// Stand-in for an AppLovin SDK network internal (the merged runner calls its static d).
package com.applovin.impl.sdk.network;

public class b_2 {
    public static void d(b_2 target) {
    }
}

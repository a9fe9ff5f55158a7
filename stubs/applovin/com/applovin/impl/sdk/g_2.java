// Stand-in for an AppLovin SDK internal whose nested b_2 the merged runner hands on.
package com.applovin.impl.sdk;

public class g_2 {
    public static class b_2 {
    }
}

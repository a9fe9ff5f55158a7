// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.sdk.f_2), which no registry here serves.
package com.applovin.impl.sdk;

public class f_2 {
    public static void a(f_2 target) {
    }
}

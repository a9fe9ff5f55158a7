// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.d_2), as the merged runners call it.
package com.applovin.impl.sdk;

public class d_2 {
    public static void a(d_2 target, c_2.a_2 event) {
    }

    public static void b(d_2 target) {
    }
}

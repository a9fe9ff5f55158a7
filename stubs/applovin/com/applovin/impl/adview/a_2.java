// Stand-in for an AppLovin SDK internal ad view controller (com.applovin.impl.adview.a_2), as the merged runners call it.
package com.applovin.impl.adview;

public class a_2 {
    public static void m(a_2 target, String first, String second) {
    }

    public static void p(a_2 target) {
    }
}

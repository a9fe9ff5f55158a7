// Stand-in for an internal of the AppLovin SDK (an ad view controller) that the merged runners call.
package com.applovin.impl.adview;

public class a_2 {
    public static void a(com.applovin.impl.adview.a_2 a0, android.view.MotionEvent a1) {
    }

    public static void m(a_2 target, String first, String second) {
    }

    public static void p(a_2 target) {
    }
}

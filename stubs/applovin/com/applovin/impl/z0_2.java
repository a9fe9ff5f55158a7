// Stand-in for an AppLovin SDK internal (the merged runner calls its static f).
package com.applovin.impl;

public class z0_2 {
    public static void f(z0_2 target) {
    }

    public static void e(z0_2 target, android.view.View view, android.widget.FrameLayout layout, android.view.ViewTreeObserver observer, Z0_2 request) {
    }
}

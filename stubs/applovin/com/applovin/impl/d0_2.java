// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.d0_2), which no registry here serves.
package com.applovin.impl;

public class d0_2 {
    public static void i(d0_2 target) {
    }

    public static void a(d0_2 a0, android.view.View a1) {
    }

    public static void j(d0_2 target) {
    }
}

// Stand-in for an AppLovin SDK internal (the merged runner calls its static f).
package com.applovin.impl;

public class z0_2 {
    public static void f(z0_2 target) {
    }
}

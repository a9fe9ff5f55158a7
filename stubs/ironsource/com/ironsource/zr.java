// Stand-in for an ironSource SDK internal (the merged runner calls its static i).
package com.ironsource;

public class zr {
    public static void i(ms target) {
    }

    public static void g(rr target) {
    }
}

// Stand-in for an ironSource SDK internal (the merged runner calls its static M).
package com.ironsource;

public class x5_2 {
    public static void M(x5_2 target) {
    }

    public static void H(x5_2 target) {
    }
}

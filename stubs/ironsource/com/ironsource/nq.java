// Stand-in for an ironSource SDK internal (the merged runner calls its static h).
package com.ironsource;

public class nq {
    public static void h(nq target) {
    }

    public static void k(nq target) {
    }
}

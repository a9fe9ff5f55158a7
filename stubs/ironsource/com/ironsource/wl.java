// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class wl {
    public static void d(wl a0, Runnable a1) {
    }
}

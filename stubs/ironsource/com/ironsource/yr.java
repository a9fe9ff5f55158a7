// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class yr {
    public static void a(lr a0, rr a1) {
    }
}

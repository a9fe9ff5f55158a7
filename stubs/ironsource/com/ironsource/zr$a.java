// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class zr$a {
    public static void b(rr a0, nr a1) {
    }
}

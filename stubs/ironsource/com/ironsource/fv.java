// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class fv {
    public static void d(fv a0, hp a1) {
    }
}

// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class ej {
    public static void c(ej a0, sj a1) {
    }
}

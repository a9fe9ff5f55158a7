// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class wu {
    public static void k(wu a0, hp[] a1) {
    }
}

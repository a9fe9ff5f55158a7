// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class yr$b {
    public static void b(android.content.Context a0, lr a1) {
    }

    public static void c(nr target) {
    }
}

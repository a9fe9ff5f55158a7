// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class su {
    public static void g(su a0, String a1) {
    }
}

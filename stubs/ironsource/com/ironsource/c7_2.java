// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class c7_2 {
    public static void c(c7_2 a0, com.ironsource.mediationsdk.logger.IronSourceError a1) {
    }
}

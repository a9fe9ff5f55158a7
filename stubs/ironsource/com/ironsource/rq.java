// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class rq {
    public static void c(rq a0, com.ironsource.mediationsdk.logger.IronSourceError a1) {
    }
}

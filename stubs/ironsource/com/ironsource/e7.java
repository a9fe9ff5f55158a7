// Stand-in for an internal of the ironSource SDK that the merged runners call.
package com.ironsource;

public class e7 {
    public static void b(com.ironsource.mediationsdk.logger.IronSourceError a0, e7 a1) {
    }
}

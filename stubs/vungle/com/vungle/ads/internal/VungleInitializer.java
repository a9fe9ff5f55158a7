// Stand-in for an internal of the Vungle SDK that the merged runners call.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void c(VungleInitializer a0, com.vungle.ads.VungleError a1) {
    }
}

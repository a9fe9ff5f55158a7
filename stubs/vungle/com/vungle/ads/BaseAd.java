// Stand-in for an internal of the Vungle SDK that the merged runners call.
package com.vungle.ads;

public class BaseAd {
    public static void a(BaseAd a0, VungleError a1) {
    }
}

// Stand-in for an internal of the Vungle SDK that the merged runners call.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void c(VungleInitializer a0, com.vungle.ads.VungleError a1) {
    }

    public static void a(android.content.Context a0, String a1, VungleInitializer a2, app.lang.InitCallback a3) {
    }
}

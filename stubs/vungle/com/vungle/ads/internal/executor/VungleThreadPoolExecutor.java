// Stand-in for the Vungle SDK's thread pool (the merged runner calls its static d).
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
    public static void d(VungleThreadPoolExecutor executor) {
    }

    public static void b(VungleThreadPoolExecutor executor) {
    }
}

// Stand-in for the Vungle SDK's analytics client (com.vungle.ads.AnalyticsClient), which no registry here serves.
package com.vungle.ads;

public class AnalyticsClient {
    public static void a(com.vungle.ads.internal.executor.VungleThreadPoolExecutor executor) {
    }
}

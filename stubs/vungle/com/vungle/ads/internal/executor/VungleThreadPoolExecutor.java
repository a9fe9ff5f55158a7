// Stand-in for the Vungle SDK's executor (com.vungle.ads.internal.executor.VungleThreadPoolExecutor), which no registry here serves.
package com.vungle.ads.internal.executor;

public class VungleThreadPoolExecutor {
}

// Stand-in for the Vungle SDK's measurement script injector (com.vungle.ads.internal.omsdk.OMInjector), which no registry here serves.
package com.vungle.ads.internal.omsdk;

public class OMInjector {
    public static void a(OMInjector target) {
    }
}

// Stand-in for an internal of the AppLovin SDK that the merged runners call.
package com.applovin.impl.sdk;

public class NativeCrashReporter {
    public static void a(NativeCrashReporter a0, g_2.b_2 a1) {
    }
}

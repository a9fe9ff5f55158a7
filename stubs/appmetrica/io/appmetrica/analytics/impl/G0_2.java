// Stand-in for an internal of the AppMetrica SDK that the merged runner (TaskRunner kind 6) calls.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class G0_2 {
    public static void a(G0_2 a0, String a1, String a2, PluginErrorDetails a3) {
    }
}

// Stand-in for an internal class of the AppMetrica SDK (io.appmetrica.analytics.impl.j2_2), which no registry here serves.
package io.appmetrica.analytics.impl;

public class j2_2 {
    public static void a(j2_2 target) {
    }
}

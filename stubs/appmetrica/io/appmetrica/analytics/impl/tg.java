// Stand-in for an internal of the AppMetrica SDK that the merged runners call.
package io.appmetrica.analytics.impl;

public class tg {
    public static void b(Dg a0, Throwable a1) {
    }
}

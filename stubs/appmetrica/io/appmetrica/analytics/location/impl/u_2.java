// Stand-in for an AppMetrica SDK location internal (the merged function calls its static a).
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u_2 {
    public static void a(u_2 target, LocationManager manager) {
    }
}

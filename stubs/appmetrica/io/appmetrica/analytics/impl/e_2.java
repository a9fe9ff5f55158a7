// Stand-in for an AppMetrica SDK internal that the merged runner calls a() on.
package io.appmetrica.analytics.impl;

public class e_2 {
    public void a() {
    }
}

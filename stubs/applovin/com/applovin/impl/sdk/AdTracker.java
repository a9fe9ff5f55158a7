// Stand-in for the AppLovin SDK (com.applovin.*): the core's tracker of shown ads; the stand-in tracks none, so removing one does nothing.
package com.applovin.impl.sdk;

import com.applovin.impl.u2_2;

public class AdTracker {
    public void a(u2_2 ad) {
    }
}

// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.mediation.debugger.ui.testmode.a_2), which no registry here serves.
package com.applovin.impl.mediation.debugger.ui.testmode;

public class a_2 {
    public static void c(a_2 target, android.view.View view) {
    }
}

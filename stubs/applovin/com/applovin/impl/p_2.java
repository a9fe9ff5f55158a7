// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.p_2), which no registry here serves.
package com.applovin.impl;

public class p_2 {
    public static void b(p_2 target, android.view.View view) {
    }
}

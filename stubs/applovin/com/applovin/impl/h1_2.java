// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.h1_2), which no registry here serves.
package com.applovin.impl;

public class h1_2 {
    public static void a(h1_2 target, android.view.View view) {
    }
}

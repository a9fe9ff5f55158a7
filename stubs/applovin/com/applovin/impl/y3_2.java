// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.y3_2), which no registry here serves.
package com.applovin.impl;

public class y3_2 {
    public static void r(y3_2 target) {
    }

    public static void u(y3_2 target) {
    }
}

// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.z4_2), which no registry here serves.
package com.applovin.impl;

public class z4_2 {
    public static void e(z4_2 target) {
    }
}

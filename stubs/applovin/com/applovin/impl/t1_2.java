// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.t1_2), which no registry here serves.
package com.applovin.impl;

public class t1_2 {
    public static void C(t1_2 target) {
    }
}

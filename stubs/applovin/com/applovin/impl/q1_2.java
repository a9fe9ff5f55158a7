// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.q1_2), which no registry here serves.
package com.applovin.impl;

public class q1_2 {
    public static void B(q1_2 target) {
    }

    public static void A(q1_2 target) {
    }

    public static void z(q1_2 target) {
    }
}

// Stand-in for an AppLovin SDK internal (the merged runners call its statics B and C).
package com.applovin.impl;

public class t1_2 {
    public static void B(t1_2 target) {
    }

    public static void C(t1_2 target) {
    }

    public static void z(t1_2 target) {
    }

    public static void A(t1_2 target) {
    }
}

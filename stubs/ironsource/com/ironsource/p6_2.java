// Stand-in for an internal class of the ironSource SDK (com.ironsource.p6_2), which no registry here serves.
package com.ironsource;

public class p6_2 {
    public static void e(p6_2 target) {
    }

    public static void d(p6_2 target) {
    }

    public static void f(p6_2 target) {
    }
}

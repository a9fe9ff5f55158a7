// Stand-in for an internal class of the ironSource SDK (com.ironsource.nd), which no registry here serves.
package com.ironsource;

public class nd {
    public static void d(nd target) {
    }

    public static void e(nd target) {
    }

    public static void f(nd target) {
    }
}

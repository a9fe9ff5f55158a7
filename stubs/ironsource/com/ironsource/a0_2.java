// Stand-in for an internal class of the ironSource SDK (com.ironsource.a0_2), which no registry here serves.
package com.ironsource;

public class a0_2 {
    public static void f(a0_2 target) {
    }

    public static void i(a0_2 target) {
    }

    public static void j(a0_2 target) {
    }

    public static void g(a0_2 target) {
    }
}

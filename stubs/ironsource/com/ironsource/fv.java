// Stand-in for an internal class of the ironSource SDK (com.ironsource.fv), which no registry here serves.
package com.ironsource;

public class fv {
    public static void c(fv target) {
    }

    public static void d(fv a0, hp a1) {
    }

    public static void f(fv target) {
    }
}

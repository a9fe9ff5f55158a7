// Stand-in for an internal class of the ironSource SDK (com.ironsource.wu), which no registry here serves.
package com.ironsource;

public class wu {
    public static void j(wu target) {
    }

    public static void k(wu a0, hp[] a1) {
    }

    public static void i(wu target) {
    }
}

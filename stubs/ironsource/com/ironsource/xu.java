// Stand-in for an internal class of the ironSource SDK (com.ironsource.xu), which no registry here serves.
package com.ironsource;

public class xu {
    public static void k(xu target) {
    }

    public static void i(xu target) {
    }
}

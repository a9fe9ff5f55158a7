// Stand-in for an internal class of the ironSource SDK (com.ironsource.su), which no registry here serves.
package com.ironsource;

public class su {
    public static void f(su target) {
    }

    public static void g(su a0, String a1) {
    }

    public static void b(hi target) {
    }
}

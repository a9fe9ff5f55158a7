// Stand-in for an internal class of the ironSource SDK (com.ironsource.pl), which no registry here serves.
package com.ironsource;

public class pl {
    public static void k(pl target) {
    }
}

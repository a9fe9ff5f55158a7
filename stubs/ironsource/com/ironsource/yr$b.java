// Stand-in for an internal class of the ironSource SDK (com.ironsource.yr$b), which no registry here serves.
package com.ironsource;

public class yr$b {
    public static void c(nr target) {
    }
}

// Stand-in for an internal class of the ironSource SDK (com.ironsource.hd), which no registry here serves.
package com.ironsource;

public class hd {
    public static void J(hd target) {
    }
}

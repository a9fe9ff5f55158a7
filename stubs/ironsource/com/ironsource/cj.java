// Stand-in for an ironSource SDK internal (the merged runner calls its static g).
package com.ironsource;

public class cj {
    public static void g(cj target) {
    }
}

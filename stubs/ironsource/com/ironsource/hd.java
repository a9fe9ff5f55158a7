// Stand-in for an ironSource SDK internal (the merged runner calls its static K).
package com.ironsource;

public class hd {
    public static void K(hd target) {
    }
}

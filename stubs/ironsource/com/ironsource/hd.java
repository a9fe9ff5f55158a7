// Stand-in for an ironSource SDK internal (the merged runners call its statics J and K).
package com.ironsource;

public class hd {
    public static void J(hd target) {
    }

    public static void K(hd target) {
    }

    public static void N(hd target) {
    }

    public static void L(hd target) {
    }
}

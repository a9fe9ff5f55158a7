// Stand-in for an ironSource SDK internal (the merged runner calls its static a).
package com.ironsource.lifecycle;

public class b_2 {
    public static void a(b_2 target) {
    }
}

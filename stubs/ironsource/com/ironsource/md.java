// Stand-in for an ironSource SDK internal (the merged runner calls its static b).
package com.ironsource;

public class md {
    public static void b(md target) {
    }
}

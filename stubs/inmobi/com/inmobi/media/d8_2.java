// Stand-in for an InMobi SDK internal (the merged runner calls its static C).
package com.inmobi.media;

public class d8_2 {
    public static void C(d8_2 target) {
    }

    public static void z(d8_2 target) {
    }
}

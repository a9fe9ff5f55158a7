// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.w1_2), which no registry here serves.
package com.inmobi.media;

public class w1_2 {
    public static void f(w1_2 target) {
    }

    public static void g(w1_2 target) {
    }

    public static void e(w1_2 target) {
    }
}

// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.w5), which no registry here serves.
package com.inmobi.media;

public class w5 {
    public static void a(w5 target, int value) {
    }

    public static void e(w5 target) {
    }

    public static void d(w5 target) {
    }

    public static void b(w5 target) {
    }
}

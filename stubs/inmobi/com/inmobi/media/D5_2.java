// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.D5_2), which no registry here serves.
package com.inmobi.media;

public class D5_2 {
    public static void b(D5_2 target) {
    }

    public static void c(D5_2 target) {
    }
}

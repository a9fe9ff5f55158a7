// Stand-in for an InMobi SDK internal (the merged runner calls its static b).
package com.inmobi.media;

public class M5_2 {
    public static void b(M5_2 target) {
    }
}

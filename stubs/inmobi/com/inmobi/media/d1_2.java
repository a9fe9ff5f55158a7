// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.d1) (the merged runner calls its static b).
package com.inmobi.media;

public class d1_2 {
    public static void b(k_2 target) {
    }
}

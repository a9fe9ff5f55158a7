// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.M0) (the merged runner calls its static a).
package com.inmobi.media;

public class M0_2 {
    public static void a(M0_2 target) {
    }
}

// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class o1_2 {
    public static void a(o1_2 a0, com.inmobi.ads.InMobiAudio a1) {
    }
}

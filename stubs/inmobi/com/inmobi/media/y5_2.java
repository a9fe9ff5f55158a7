// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.y5_2), which no registry here serves.
package com.inmobi.media;

public class y5_2 {
    public static void x(y5_2 target) {
    }

    public static void y(y5_2 a0, com.inmobi.ads.AdMetaInfo a1) {
    }

    public static void B(y5_2 a0, com.inmobi.ads.AdMetaInfo a1) {
    }

    public static void A(y5_2 target) {
    }
}

// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class y5_2 {
    public static void y(y5_2 a0, com.inmobi.ads.AdMetaInfo a1) {
    }

    public static void B(y5_2 a0, com.inmobi.ads.AdMetaInfo a1) {
    }
}

// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class R5_2 {
    public static void a(java.util.LinkedHashMap<?, ?> a0, N5_2 a1) {
    }
}

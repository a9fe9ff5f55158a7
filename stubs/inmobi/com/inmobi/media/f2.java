// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class f2 {
    public static void a(T1_2 a0, L4_2 a1) {
    }
}

// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.N_2), which no registry here serves.
package com.inmobi.media;

public class N_2 {
    public static void a(N_2 target) {
    }
}

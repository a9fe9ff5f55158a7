// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.q1_2), which no registry here serves.
package com.inmobi.media;

public class q1_2 {
    public static void a(q1_2 target) {
    }
}

// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.I1_2), which no registry here serves.
package com.inmobi.media;

public class I1_2 {
    public static void a(I1_2 target) {
    }
}

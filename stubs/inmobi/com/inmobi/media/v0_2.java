// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.v0_2), which no registry here serves.
package com.inmobi.media;

public class v0_2 {
    public static void a(C0_2 target) {
    }
}

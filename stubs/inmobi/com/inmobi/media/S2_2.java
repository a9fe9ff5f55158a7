// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.S2_2), which no registry here serves.
package com.inmobi.media;

public class S2_2 {
    public static void b(android.net.Network network) {
    }
}

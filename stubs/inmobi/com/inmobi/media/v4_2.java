// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.v4_2), which no registry here serves.
package com.inmobi.media;

public class v4_2 {
    public static void a(w3_2 target) {
    }
}

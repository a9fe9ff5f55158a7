// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.h1_2), which no registry here serves.
package com.inmobi.media;

public class h1_2 {
    public static void a(h1_2 target) {
    }
}

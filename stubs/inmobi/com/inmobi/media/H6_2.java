// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.H6_2), which no registry here serves.
package com.inmobi.media;

public class H6_2 {
    public static void a(H6_2 target) {
    }
}

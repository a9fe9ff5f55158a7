// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.B1_2), which no registry here serves.
package com.inmobi.media;

public class B1_2 {
    public static void y(B1_2 target, int value) {
    }
}

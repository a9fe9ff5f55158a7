// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.s8) (the merged runner calls its static b).
package com.inmobi.media;

public class s8_2 {
    public static void b(s8_2 target) {
    }
}

// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.s2_2), which no registry here serves.
package com.inmobi.media;

public class s2_2 {
    public static void a(java.util.ArrayList<?> items) {
    }
}

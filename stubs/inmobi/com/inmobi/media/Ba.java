// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Ba), which no registry here serves.
package com.inmobi.media;

public class Ba {
    public static void a(Ba target) {
    }
}

// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.ed), which no registry here serves.
package com.inmobi.media;

public class ed {
    public static void a(fd target) {
    }
}

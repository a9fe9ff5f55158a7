// Stand-in for an InMobi SDK internal (the merged runner calls its static b).
package com.inmobi.media;

public class tc {
    public static void b(tc target) {
    }

    public static void a(tc target) {
    }
}

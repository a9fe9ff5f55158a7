// Stand-in for a type of the InMobi SDK that the merged runners hand on and call.
package com.inmobi.media;

public class Ba {
    public static void a(Ba target) {
    }
}

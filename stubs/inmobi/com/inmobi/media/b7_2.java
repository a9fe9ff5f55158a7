// Stand-in for an InMobi SDK internal (the merged runner calls its static a).
package com.inmobi.media;

public class b7_2 {
    public static void a(b7_2 target) {
    }
}

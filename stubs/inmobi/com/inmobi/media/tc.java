// Stand-in for an InMobi SDK internal (the merged runners call its statics a and b).
package com.inmobi.media;

public class tc {
    public static void b(tc target) {
    }

    public static void a(tc target) {
    }

    public static void a(tc target, java.util.Map<?, ?> values) {
    }
}

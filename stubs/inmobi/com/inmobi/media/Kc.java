// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Kc) (the merged runner calls its static a).
package com.inmobi.media;

public class Kc {
    public static void a(Kc target) {
    }
}

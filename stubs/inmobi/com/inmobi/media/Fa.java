// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Fa) (the merged runner calls its static a).
package com.inmobi.media;

public class Fa {
    public static void a(Fa target) {
    }
}

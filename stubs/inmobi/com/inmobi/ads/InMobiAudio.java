// Stand-in for the InMobi SDK's audio ad (the merged runner calls its static a).
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio target) {
    }
}

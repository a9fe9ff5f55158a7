// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Ac), which no registry here serves.
package com.inmobi.media;

public class Ac {
    public static void b(android.content.Context context) {
    }
}

// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class t3_2 {
    public static void b(android.view.WindowInsets a0, android.content.Context a1) {
    }
}

// Stand-in for an InMobi SDK internal (the merged runner calls its static b with a weak reference).
package com.inmobi.media;

import java.lang.ref.WeakReference;

public class L7_2 {
    public static void b(WeakReference<?> target) {
    }
}

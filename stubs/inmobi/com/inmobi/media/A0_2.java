// Stand-in for an internal of the InMobi SDK that the merged runners call.
package com.inmobi.media;

public class A0_2 {
    public static void b(C0_2 a0, java.lang.ref.WeakReference<?> a1) {
    }
}

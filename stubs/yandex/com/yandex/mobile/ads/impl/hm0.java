// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class hm0 {
    public static void k(java.util.HashSet<?> a0, do0 a1) {
    }

    public static void h(java.util.HashSet<?> a0, do0 a1) {
    }
}

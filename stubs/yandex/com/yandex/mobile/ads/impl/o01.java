// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class o01 {
    public static void e(o01 a0, java.util.Map<?, ?> a1) {
    }
}

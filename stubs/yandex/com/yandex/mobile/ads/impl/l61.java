// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class l61 {
    public static void d(l61 a0, m61 a1) {
    }
}

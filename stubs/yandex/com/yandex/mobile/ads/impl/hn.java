// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class hn {
    public static void d(hn a0, v7_2 a1) {
    }
}

// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class bk {
    public static void b(bk a0, w3_2 a1) {
    }
}

// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class nm1 {
    public static void g(q6_2 a0, nm1 a1) {
    }
}

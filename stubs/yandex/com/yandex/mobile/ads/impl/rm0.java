// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class rm0 {
    public static void b(rm0 a0, String a1) {
    }
}

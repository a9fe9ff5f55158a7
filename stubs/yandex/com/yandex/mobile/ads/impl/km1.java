// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class km1 {
    public static void c(km1 a0, bg a1) {
    }
}

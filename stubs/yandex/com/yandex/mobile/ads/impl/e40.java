// Stand-in for a Yandex SDK internal whose nested a_2 the merged runner calls with it.
package com.yandex.mobile.ads.impl;

public class e40 {
    public static class a_2 {
        public static void c(a_2 a0, e40 a1) {
        }
    }
}

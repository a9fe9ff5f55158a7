// Stand-in for a Yandex SDK internal whose nested a_2 the merged runner calls.
package com.yandex.mobile.ads.impl;

public class nf2 {
    public static class a_2 {
        public static void d(a_2 a0, my a1) {
        }
    }
}

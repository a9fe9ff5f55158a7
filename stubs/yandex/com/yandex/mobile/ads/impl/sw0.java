// Stand-in for a Yandex Mobile Ads SDK internal (DownloadTask kind 4 calls a_2's static e).
package com.yandex.mobile.ads.impl;

public class sw0 {
    public static class a_2 {
        public static void e(a_2 target, sw0 owner, as0 first, hw0 second) {
        }
    }
}

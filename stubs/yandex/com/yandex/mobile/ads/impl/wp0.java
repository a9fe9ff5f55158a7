// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class wp0 {
    public static void b(wp0 a0, android.app.Activity a1) {
    }
}

// Stand-in for an internal of the Yandex SDK that the merged runners call.
package com.yandex.mobile.ads.impl;

public class u51 {
    public static void b(u51 a0, android.view.View a1) {
    }
}

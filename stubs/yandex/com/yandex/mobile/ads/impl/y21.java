// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.yandex.mobile.ads.impl.y21).
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class y21 {
    public static void b(Context context, su0 value, a_2 callback, y21 target) {
    }

    public static class a_2 {
    }
}

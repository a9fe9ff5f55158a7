// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.yandex.mobile.ads.impl.h02).
package com.yandex.mobile.ads.impl;

import android.graphics.RectF;
import android.widget.ImageView;

public class h02 {
    public static void b(h02 target, RectF rect, ImageView view) {
    }
}

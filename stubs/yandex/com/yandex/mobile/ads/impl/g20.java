// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.yandex.mobile.ads.impl.g20).
package com.yandex.mobile.ads.impl;

import app.load.LoadCallback;
import kotlin.jvm.internal.Ref;

public class g20 {
    public static void f(Ref.ObjectRef<?> ref, g20 target, String value, LoadCallback callback) {
    }
}

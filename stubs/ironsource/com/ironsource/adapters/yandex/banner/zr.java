// Stand-in for an ironSource SDK internal of its Yandex banner adapter (the merged runner calls its static a).
package com.ironsource.adapters.yandex.banner;

public class zr {
    public static void a(zr target) {
    }
}

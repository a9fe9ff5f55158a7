// Stand-in for the ironSource SDK's adapter of Yandex ads (com.ironsource.adapters.yandex.YandexAdapter).
package com.ironsource.adapters.yandex;

public class YandexAdapter {
    public static void a(YandexAdapter adapter) {
    }
}

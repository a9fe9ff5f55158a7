// Stand-in for the Yandex Mobile Ads SDK's init listener (com.yandex.mobile.ads.common.InitializationListener).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}

// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.yandex.mobile.ads.impl.su0).
package com.yandex.mobile.ads.impl;

public class su0 {
}

// Stand-in for a type of the Yandex Mobile Ads SDK that the merged runners hand on.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
}

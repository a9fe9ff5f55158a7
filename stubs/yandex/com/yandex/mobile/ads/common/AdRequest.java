// Stand-in for the Yandex Mobile Ads SDK: an ad request, as the merged runner hands it on.
package com.yandex.mobile.ads.common;

public class AdRequest {
}

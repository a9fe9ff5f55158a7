// Stand-in for the Yandex Mobile Ads SDK: the banner view, as the merged runner hands it on.
package com.yandex.mobile.ads.banner;

public class BannerAdView {
}

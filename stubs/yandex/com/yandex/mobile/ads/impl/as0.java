// Stand-in for a Yandex Mobile Ads SDK internal type (DownloadTask kind 4 passes one).
package com.yandex.mobile.ads.impl;

public class as0 {
}

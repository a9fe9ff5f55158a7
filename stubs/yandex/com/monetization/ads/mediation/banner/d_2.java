// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.monetization.ads.mediation.banner.d_2), which no registry here serves.
package com.monetization.ads.mediation.banner;

public class d_2 {
}

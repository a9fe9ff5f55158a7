// Stand-in for an internal class of the Yandex Mobile Ads SDK (com.monetization.ads.mediation.banner.e_2), which no registry here serves.
package com.monetization.ads.mediation.banner;

public class e_2 {
    public static void b(d_2 target) {
    }
}

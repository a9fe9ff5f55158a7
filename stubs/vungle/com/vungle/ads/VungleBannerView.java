// Stand-in for the Vungle SDK's banner view; finishAd() ends its ad.
package com.vungle.ads;

public class VungleBannerView {
    public void finishAd() {
    }
}

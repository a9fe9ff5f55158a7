// Stand-in for the Vungle SDK's banner ad, as the merged runner hands it on.
package com.vungle.ads;

public class BannerAd {
}

// Stand-in for the Vungle SDK's banner ad internals, as the merged runner hands them on.
package com.vungle.ads.internal;

public class BannerAdImpl {
}

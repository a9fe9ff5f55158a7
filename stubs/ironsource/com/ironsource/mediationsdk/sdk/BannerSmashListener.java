// Stand-in for the ironSource SDK: the listener of a banner instance, as the merged runner hands it on.
package com.ironsource.mediationsdk.sdk;

public interface BannerSmashListener {
}

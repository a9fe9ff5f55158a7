// Stand-in for the ironSource SDK: the banner layout, as the merged runner hands it on.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
}

// Stand-in for the SuperAwesome SDK's interstitial (tv.superawesome.sdk.publisher.SAInterstitialAd): c is its ad view.
package tv.superawesome.sdk.publisher;

import android.view.View;

public class SAInterstitialAd {
    public View c;
}

// Stand-in for the SuperAwesome SDK's answer to a banner's request, under the name the banner uses: it hands the
// answer to the banner.
package V8;

import loader.AdRequest;
import tv.superawesome.sdk.publisher.SABannerAd;

public class d_2 implements AdRequest.Listener {
    private final SABannerAd banner;
    private final int placementId;

    public d_2(SABannerAd banner, int placementId) {
        this.banner = banner;
        this.placementId = placementId;
    }

    @Override
    public void onResponse(String error) {
        banner.onResponse(placementId, error);
    }
}

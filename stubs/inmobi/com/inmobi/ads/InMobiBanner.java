// Stand-in for the InMobi SDK: a banner view of a placement that loads and shows the plain ad.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;
import java.util.Map;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF }

    private final long placementId;
    private BannerAdEventListener listener = new BannerAdEventListener() {};
    private final PreloadManager preloadManager = new PreloadManager(this::fetch, this::load);

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setExtras(Map<String, String> extras) {
    }

    /**
     * This stub ignores the flag, so this banner never reloads by itself; in the InMobi SDK, the
     * flag turns the banner's automatic refresh on or off.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    private void fetch() {
        InMobiAdRequestStatus error = PlainAd.loadError(getContext());
        if (error != null) listener.onAdFetchFailed(this, error);
        else listener.onAdFetchSuccessful(this, PlainAd.info(placementId));
    }

    public void load() {
        PlainAd.MAIN.post(() -> {
            InMobiAdRequestStatus error = PlainAd.loadError(getContext());
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            removeAllViews();
            addView(PlainAd.view(getContext(), () -> listener.onAdClicked(this, PlainAd.params())));
            listener.onAdLoadSucceeded(this, PlainAd.info(placementId));
        });
    }

    public void destroy() {
        removeAllViews();
    }
}

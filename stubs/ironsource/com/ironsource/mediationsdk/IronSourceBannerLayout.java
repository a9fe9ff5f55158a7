// Stand-in for the ironSource SDK: the banner layout IronSource.loadBanner fills with its ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private ISBannerSize size;
    private String placementName;
    private LevelPlayBannerListener listener;
    boolean destroyed;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    /** A copy of this layout: same size and placement. */
    public IronSourceBannerLayout b() {
        IronSourceBannerLayout copy = new IronSourceBannerLayout(getContext());
        copy.setBannerSize(size);
        copy.setPlacementName(placementName);
        return copy;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public void setBannerSize(ISBannerSize size) {
        this.size = size;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public LevelPlayBannerListener getLevelPlayBannerListener() {
        return listener;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    /**
     * No method of this stub sets destroyed, so this stays false unless same-package code sets it;
     * in the SDK, IronSource.destroyBanner marks the layout destroyed.
     */
    public boolean isDestroyed() {
        return destroyed;
    }
}

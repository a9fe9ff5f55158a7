// Stand-in for the ironSource SDK: a demand-only banner, filled with the plain ad when it loads.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.PlainAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;
    private View bannerView;
    private String instanceId;
    private boolean destroyed;
    private boolean shown;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return bannerView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Called by IronSource on the main looper with the load's error, if any. */
    public void load(String instanceId, IronSourceError error) {
        if (destroyed) return;
        this.instanceId = instanceId;
        if (error != null) {
            if (listener != null) listener.onBannerAdLoadFailed(instanceId, error);
            return;
        }
        removeAllViews();
        // A click only reports onBannerAdClicked and opens nothing, so onBannerAdLeftApplication
        // never fires here, where the SDK sends it when a click takes the user out of the app.
        bannerView = PlainAd.view(getContext(), () -> {
            if (listener != null) listener.onBannerAdClicked(instanceId);
        });
        addView(bannerView);
        if (listener != null) listener.onBannerAdLoaded(instanceId);
        if (isAttachedToWindow()) onShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bannerView != null) onShown();
    }

    private void onShown() {
        if (shown || destroyed) return;
        shown = true;
        if (listener != null) listener.onBannerAdShown(instanceId);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        bannerView = null;
    }
}

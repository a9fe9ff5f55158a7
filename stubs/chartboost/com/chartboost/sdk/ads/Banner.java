// Stand-in for the Chartboost SDK (com.chartboost.sdk): a banner of a location, a view that shows its cached ad.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

public class Banner extends FrameLayout implements Ad {
    public enum BannerSize { STANDARD, MEDIUM, LEADERBOARD }

    private final BannerCallback callback;
    private String adId;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Mediation mediation) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void cache() {
        PlainAd.cache(callback, id -> {
            adId = id;
            removeAllViews();
            addView(PlainAd.view(getContext(), () -> callback.onAdClicked(new ClickEvent(), null)));
        });
    }

    @Override
    public void cache(String bidResponse) {
        cache();
    }

    @Override
    public boolean isCached() {
        return adId != null;
    }

    @Override
    public void clearCache() {
        adId = null;
        removeAllViews();
    }

    @Override
    public void show() {
        callback.onAdShown(new ShowEvent(), null);
        callback.onImpressionRecorded(new ImpressionEvent(adId));
    }
}

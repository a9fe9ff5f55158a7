// Stand-in for the Mintegral SDK: a banner view of a unit that loads and shows the plain ad.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import org.json.JSONObject;

/**
 * Loads succeed whenever the device is online and put a plain tinted view in the banner, unlike
 * the SDK, which fetches a real creative.
 */
public class MBBannerView extends FrameLayout implements BaseExtraInterfaceForHandler {
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * The refresh time is ignored here, while the SDK reloads the banner at that interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExtraInfo(JSONObject extraInfo) {
    }

    public void load() {
        PlainAd.MAIN.post(() -> {
            String error = PlainAd.loadError();
            if (error != null) {
                if (listener != null) listener.onLoadFailed(ids, error);
                return;
            }
            removeAllViews();
            addView(PlainAd.view(getContext(), () -> {
                if (listener != null) listener.onClick(ids);
            }));
            loaded = true;
            setVisibility(View.VISIBLE);
            if (listener != null) listener.onLoadSuccessed(ids);
            if (isAttachedToWindow() && listener != null) listener.onLogImpression(ids);
        });
    }

    public void loadFromBid(String token) {
        load();
    }

    public String getCreativeIdWithUnitId() {
        return loaded ? "mintegral-" + ids.unitId : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onLogImpression(ids);
    }
}
